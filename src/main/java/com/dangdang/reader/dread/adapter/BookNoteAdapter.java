/*
 * Feeds a note list view from a flat list of wrappers, where a wrapper with no note data is a
 * chapter heading and the rest are notes. getItemViewType picks the row kind, and getView inflates
 * or reuses the layout through a view holder. It fills in the time, quoted source text, highlight
 * colour, the user's own annotation and the page number, and looks up a missing chapter name in
 * the BookReader. Page numbers come from the engine's page provider only after layout is ready.
 * Every shown string goes through convertText for optional Chinese conversion, and exportNotesText
 * turns the same list into plain text with CRLF line breaks.
 */
package com.dangdang.reader.dread.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dangdang.reader.R;
import com.dangdang.reader.dread.book.Book;
import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.ChapterPart;
import com.dangdang.reader.dread.book.epub.PageProvider;
import com.dangdang.reader.dread.config.ReadConfig;
import com.dangdang.reader.dread.core.base.ReaderCore;
import com.dangdang.reader.dread.core.epub.ReaderEngine;
import com.dangdang.reader.dread.data.BookNote;
import com.dangdang.reader.dread.data.BookNoteDataWrapper;
import com.dangdang.reader.dread.jni.BaseJniWarp;
import com.dangdang.reader.utils.Utils;
import com.dangdang.zframework.view.DDImageView;
import com.dangdang.zframework.view.DDTextView;

import java.util.Date;
import java.util.List;

public class BookNoteAdapter extends BaseAdapter {
	private BookReader pageHelper;
	private Context context;
	private LayoutInflater inflater;
	private List<BookNoteDataWrapper> notes;
	private String minuteBeforeText = "";
	private String hourBeforeText = "";
	/**
	 * Day-mode colours: textLightBlack is used for time, annotation and page, lightBlackColor for
	 * the quoted text, and textDepthBlack for chapter headings.
	 */
	protected int textLightBlack = Color.BLACK;
	protected int textDepthBlack = Color.BLACK;

	public BookNoteAdapter(Context context, List<BookNoteDataWrapper> notes, BookReader pageHelper) {
		this.notes = notes;
		this.pageHelper = pageHelper;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		minuteBeforeText = context.getString(R.string.minute_before);
		hourBeforeText = context.getString(R.string.hour_before);
		this.textLightBlack = context.getResources().getColor(R.color.read_note_content_color);
		// lightBlackColor is declared further down, but field initialisers run before this body,
		// so this assignment is the value that stays.
		this.lightBlackColor = context.getResources().getColor(R.color.read_text_light_black);
		this.textDepthBlack = context.getResources().getColor(R.color.read_text_depth_black);

	}

	@Override
	public int getCount() {
		// A null list gives zero rows, while the other accessors assume the list is set.
		return this.notes != null ? this.notes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static final int TYPE_CHAPTER = 0;
	private static final int TYPE_NOTE = 1;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookNoteViewHolder holder = null;
		int type = this.getItemViewType(position);
		// A recycled view matches this type because getViewTypeCount reports two types, so the
		// holder from its tag has the fields this branch uses.
		if (convertView == null) {
			holder = new BookNoteViewHolder();
			switch (type) {
			case TYPE_CHAPTER:
				convertView = inflater.inflate(R.layout.read_dmn_note_item_chapter, null);
				holder.chapterText = (DDTextView) convertView.findViewById(R.id.read_dmn_nitem_chapter);
				break;
			case TYPE_NOTE:
				convertView = inflater.inflate(R.layout.read_dmn_note_item, null);
				holder.noteText = (DDTextView) convertView.findViewById(R.id.read_dmn_nitem_text);
				holder.contentText = (DDTextView) convertView.findViewById(R.id.read_dmn_nitem_note_content);
				holder.timeText = (DDTextView) convertView.findViewById(R.id.read_dmn_nitem_addtime);
				holder.pageText = (DDTextView) convertView.findViewById(R.id.read_dmn_nitem_page);
				holder.colorImage = (DDImageView) convertView.findViewById(R.id.read_dmn_nitem_notecolor);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (BookNoteViewHolder) convertView.getTag();
		}
		BookNoteDataWrapper wrapper = this.notes.get(position);
		String chapterName = wrapper.chapterName;
		BookNote bookNote = wrapper.data;

		// Missing chapter names fall back to the label of the chapter item at the wrapper's
		// chapter index, and stay empty if none is found.
		if (TextUtils.isEmpty(chapterName)) {
			ChapterPart cp = this.pageHelper.getChapterByIndex(wrapper.chapterIndex);
			BookReader.ChapterItem item=this.pageHelper.getChapterItem(cp);
			if(item!=null)
				chapterName=item.lableText; 
		}
		
		if (type == TYPE_NOTE) {
			if (bookNote.isChapterHead) {
			}
			holder.timeText.setText(convertText(formatTime(bookNote.noteTime)));
			holder.contentText.setText(convertText(bookNote.sourceText));
			// drawLineColor values 0 to 4 pick red, yellow, green, blue and pink; any other value
			// falls back to red.
			switch (bookNote.drawLineColor) {
			case 0:
				holder.colorImage.setImageResource(R.drawable.read_note_drawline_color_red);
				break;
			case 1:
				holder.colorImage.setImageResource(R.drawable.read_note_drawline_color_yellow);
				break;
			case 2:
				holder.colorImage.setImageResource(R.drawable.read_note_drawline_color_green);
				break;
			case 3:
				holder.colorImage.setImageResource(R.drawable.read_note_drawline_color_blue);
				break;
			case 4:
				holder.colorImage.setImageResource(R.drawable.read_note_drawline_color_pink);
				break;
			default:
				holder.colorImage.setImageResource(R.drawable.read_note_drawline_color_red);
				break;
			}

			//如果自己添加有批注文本,直接显示
			if(bookNote.noteText!=null && !"".equals(bookNote.noteText)){ 
				// Visibility is set in both branches because a recycled row could otherwise keep
				// showing the annotation of the note it last displayed.
				holder.noteText.setVisibility(View.VISIBLE);
				holder.noteText.setText(context.getString(R.string.booknote)+"："+bookNote.noteText);
			}else{
				holder.noteText.setVisibility(View.GONE);
			}
			if (ReadConfig.getInstance().isNightMode()) {
				holder.timeText.setTextColor(Color.WHITE);
				holder.noteText.setTextColor(Color.WHITE);
				// Night mode clears the annotation background and day mode restores the drawable,
				// since recycled rows carry over whichever was set last.
				holder.noteText.setBackgroundColor(Color.TRANSPARENT);
				holder.contentText.setTextColor(Color.WHITE);
				holder.pageText.setTextColor(Color.WHITE);
			} else {
				holder.timeText.setTextColor(textLightBlack);
				holder.noteText.setTextColor(textLightBlack);
				holder.noteText.setBackgroundResource(R.drawable.read_note_list_comment_bg);
				holder.contentText.setTextColor(lightBlackColor);
				holder.pageText.setTextColor(textLightBlack);
			} 

			int page=0;
			// Page stays 0 when layout is not ready or the lookup throws; otherwise the note's
			// start position and its chapter are mapped to a page number.
			if(isLayoutReady()){
				int noteStart = bookNote.noteStart;
				try{
					ChapterPart cp=this.pageHelper.getChapterByIndex(bookNote.chapterIndex);
					page =this.getPageProvider().getPageIndex(cp, noteStart);
				}catch(Exception e){
					e.printStackTrace();
				}
			} 
			holder.pageText.setText(convertText(String.valueOf(page)));
		} else {
			if (ReadConfig.getInstance().isNightMode()) {
				holder.chapterText.setTextColor(Color.WHITE);
			} else {
				holder.chapterText.setTextColor(textDepthBlack);
			}
			holder.chapterText.setText(convertText(chapterName));
		}
		return convertView;
	}

	private String convertText(String original){
		String converted = original;
		// Conversion applies only when the setting is on and, if a book is loaded, that book
		// supports it; otherwise the original string is returned unchanged.
		boolean isKuiji = ReadConfig.getInstance().isChineseConvertEnabled(); 
		Book core = ReaderEngine.getInstance().getBook();
		if (core != null) {
			isKuiji = isKuiji && core.isSupportConvert();
		}
		if (isKuiji) {
			converted = BaseJniWarp.ConvertToGBorBig5(original, 0);
		}
		return converted;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private String formatTime(long time) {
		String t = Utils.long2DateString(time);
		long curTime = new Date().getTime();
		// Elapsed whole minutes: 45 gives the minute pattern with 45, and 120 gives 2 for the hour
		// pattern. 1500 minutes gives 25 hours, which is not under 24, so the full date string
		// stays. A time at or after now shows as one minute.
		long d = (curTime - time) / (1000 * 60);
		if (d <= 0) {
			d = 1;
		}
		if (d < 60) {
			t = String.format(this.minuteBeforeText, d);
		} else {
			d = d / 60;
			if (d < 24) {
				t = String.format(this.hourBeforeText, d);
			}
		}
		return t;
	}

	/**
	 * Replaces the list used by both getView and exportNotesText; the caller must call
	 * notifyDataSetChanged for the list view to refresh.
	 */
	public void setNotes(List<BookNoteDataWrapper> notes) {
		this.notes = notes;
	}

	@Override
	public int getItemViewType(int position) {
		BookNoteDataWrapper wrapper = this.notes.get(position);
		BookNote data = wrapper.data;
		return data == null ? TYPE_CHAPTER : TYPE_NOTE;
	}

	private ReaderCore getReaderCore() {
		return ReaderEngine.getInstance();
	}

	private PageProvider getPageProvider(){
		PageProvider pp=(PageProvider) this.getReaderCore().getPageProvider();
		return pp;
	}
	private boolean isLayoutReady(){
		ReaderCore core=ReaderEngine.getInstance();
		return core.isLayoutReady();
	}


	/**
	 * Keeps a row's views so getView avoids repeated findViewById; only the fields for that row's
	 * type are filled.
	 */
	static class BookNoteViewHolder {
		DDTextView chapterText;
		DDTextView timeText;
		DDTextView pageText;
		DDTextView contentText;
		DDTextView noteText;
		DDImageView colorImage;
	}

	protected int lightBlackColor = Color.BLACK;

	/**
	 * Heading wrappers add two blank-line breaks and then the chapter name, if it has one. Note
	 * wrappers add the note time and the source text on separate lines, then the annotation after
	 * a marker when the user wrote one. Null wrappers are skipped.
	 */
	public String exportNotesText() {
		String text = new String();
		for(BookNoteDataWrapper noteWrp : this.notes) {
			if(noteWrp == null)
				continue;
			if(noteWrp.data == null) {
				text += "\r\n\r\n";
				if(noteWrp.chapterName != null)
					text += noteWrp.chapterName;
			}
			else {
				BookNote note = noteWrp.data;
				text += "\r\n";
				text += Utils.long2DateString(note.getNoteTime());
				text += "\r\n";
				String temp = note.getSourceText();
				// Source text longer than 220 characters is cut to its first 220 plus "...", so
				// 300 characters become 223.
				if(temp != null && temp.length() > 220) // 截断
					temp = temp.substring(0,220) + "...";
				
				text += (temp == null? null : temp);
				if(note.getNoteText() != null && !note.getNoteText().isEmpty()) {
					text += "\r\n";
					text += "注:";
					text += (note.getNoteText() == null? null : note.getNoteText());
				}
				
			}
		}
		// A final line break is always added, so an empty list exports as a single CRLF.
		text += "\r\n";
		return text;
	}
}
