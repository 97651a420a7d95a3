/*
 * Feeds a bookmark list view from a flat list of wrappers, where a wrapper with no bookmark data
 * is a chapter heading and the rest are bookmarks. getItemViewType picks the row kind, and getView
 * inflates or reuses the matching layout through a view holder. When the wrapper has no chapter
 * name, getView looks one up in the BookReader, and once layout is ready it asks the reader
 * engine's page provider for each bookmark's page. Every shown string passes through logError,
 * which applies the engine's Chinese conversion when enabled, and colours follow the global night
 * mode setting.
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
import com.dangdang.reader.dread.data.BookMark;
import com.dangdang.reader.dread.data.BookMarkDataWrapper;
import com.dangdang.reader.dread.jni.BaseJniWarp;
import com.dangdang.reader.utils.Utils;
import com.dangdang.zframework.view.DDTextView;

import java.util.Date;
import java.util.List;

public class BookMarkAdapter extends BaseAdapter {
	private BookReader pageHelper;
	private Context context;
	private LayoutInflater inflater;
	private List<BookMarkDataWrapper> bookMarks;
	/**
	 * Format patterns read from resources in the constructor; formatTime passes a single long
	 * count into them.
	 */
	private String minuteBeforeText = "";
	private String hourBeforeText = "";
	/**
	 * Day-mode colours, replaced in the constructor by resource colours; night mode uses white
	 * instead.
	 */
	protected int textLightBlack = Color.BLACK;
	protected int textDepthBlack = Color.BLACK;

	public BookMarkAdapter(Context context, List<BookMarkDataWrapper> bookMarks, BookReader pageHelper) {
		this.bookMarks = bookMarks;
		this.pageHelper = pageHelper;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		minuteBeforeText = context.getString(R.string.minute_before);
		hourBeforeText = context.getString(R.string.hour_before);

		this.textLightBlack = context.getResources().getColor(R.color.read_text_light_black);
		this.textDepthBlack = context.getResources().getColor(R.color.read_note_content_color);
	}

	@Override
	public int getCount() {
		// A null list yields an empty view, while the other accessors assume the list is set.
		return this.bookMarks != null ? this.bookMarks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.bookMarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * These values must stay within 0 to getViewTypeCount() - 1, because the list view groups its
	 * recycled rows by them.
	 */
	private static final int TYPE_CHAPTER = 0;
	private static final int TYPE_MARK = 1;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = this.getItemViewType(position);
		BookMarkViewHolder holder = null;
		// A recycled view always comes from the same type because getViewTypeCount reports two
		// types, so the holder taken from its tag has the fields this type uses.
		if (convertView == null) {
			holder = new BookMarkViewHolder();
			switch (type) {
			case TYPE_CHAPTER:
				convertView = inflater.inflate(R.layout.read_dmn_note_item_chapter, null);
				holder.chapterText = (DDTextView) convertView.findViewById(R.id.read_dmn_nitem_chapter);
				break;
			case TYPE_MARK:
				convertView = inflater.inflate(R.layout.read_dmn_mark_item, null);
				holder.markText = (DDTextView) convertView.findViewById(R.id.read_dmn_mitem_text);
				holder.addTimeText = (DDTextView) convertView.findViewById(R.id.read_dmn_mitem_addtime);
				holder.pageText = (DDTextView) convertView.findViewById(R.id.read_dmn_mitem_page);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (BookMarkViewHolder) convertView.getTag();
		}
		BookMarkDataWrapper wrapper = this.bookMarks.get(position);
		String chapterName = wrapper.chapterName;
		BookMark bookMark = wrapper.data;
		
		// The chapter name falls back to the label of the chapter item found by the wrapper's
		// chapter index, and stays empty if no item is found.
		if (TextUtils.isEmpty(chapterName)) {
			ChapterPart cp = this.pageHelper.getChapterByIndex(wrapper.chapterIndex);
			BookReader.ChapterItem item = this.pageHelper.getChapterItem(cp);
			if (item != null) {
				chapterName = item.lableText;
			}
		}
		if (type == TYPE_MARK) {
			holder.addTimeText.setText(logError(formatTime(bookMark.markTime)));
			holder.markText.setText(logError(bookMark.markText));
			if (ReadConfig.getInstance().isNightMode()) {
				holder.addTimeText.setTextColor(Color.WHITE);
				holder.markText.setTextColor(Color.WHITE);
				holder.pageText.setTextColor(Color.WHITE);
			} else {
				holder.addTimeText.setTextColor(textDepthBlack);
				holder.pageText.setTextColor(textDepthBlack);
				holder.markText.setTextColor(textLightBlack);
			} 

			int page = 0;
			// Page stays 0 until the engine reports layout ready, and also when the lookup throws,
			// so the row shows 0 rather than failing.
			if (isLockedMode()) {
				int markIndex = bookMark.elementIndex;
				try{
					ChapterPart cp=this.pageHelper.getChapterByIndex(bookMark.chapterIndex);
					// supportsNightMode returns the engine's page provider, which maps the
					// bookmark's element index within its chapter to a page number.
					page =this.supportsNightMode().getPageIndex(cp, markIndex);
				}catch(Exception e){
					e.printStackTrace();
				}
			} 
			holder.pageText.setText(logError(String.valueOf(page)));
		} else {
			holder.chapterText.setText(logError(chapterName));
			if (ReadConfig.getInstance().isNightMode()) {
				holder.chapterText.setTextColor(Color.WHITE);
			} else {
				holder.chapterText.setTextColor(textLightBlack);
			}
		}

		return convertView;
	}

	private String logError(String str){
		// Conversion runs only when the setting is on and, if a book is loaded, that book supports
		// it; with no book loaded, only the setting decides.
		boolean isKuiji = ReadConfig.getInstance().isChineseConvertEnabled(); 
		Book core = ReaderEngine.getInstance().getBook();
		if (core != null) {
			isKuiji = isKuiji && core.isSupportConvert();
		}
		if (isKuiji) {
			str = BaseJniWarp.ConvertToGBorBig5(str, 0);
		}
		return str;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private String formatTime(long time) {
		String t = Utils.long2DateString(time);
		long curTime = new Date().getTime();
		// Elapsed whole minutes: 90 minutes ago gives d = 90, which fails the under-60 test,
		// becomes 1 and uses the hour pattern, while 30 hours ago gives 30 and keeps the full date
		// string from Utils.
		long d = (curTime - time) / (1000 * 60);
		// A mark time equal to or later than now would give zero or negative minutes, so it is
		// shown as one minute ago.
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
	 * Replaces the backing list only; the caller must call notifyDataSetChanged for the list view
	 * to refresh.
	 */
	public void setNavPoints(List<BookMarkDataWrapper> bookMarks) {
		this.bookMarks = bookMarks;
	}

	@Override
	public int getItemViewType(int position) {
		BookMarkDataWrapper wrapper = this.bookMarks.get(position);
		BookMark data = wrapper.data;
		// Wrappers without bookmark data are chapter heading rows.
		return data == null ? TYPE_CHAPTER : TYPE_MARK;
	}


	private ReaderCore isNightMode() {
		return ReaderEngine.getInstance();
	}

	private PageProvider supportsNightMode(){
		PageProvider pp=(PageProvider) this.isNightMode().getPageProvider();
		return pp;
	}
	private boolean isLockedMode(){
		ReaderCore core=ReaderEngine.getInstance();
		return core.isLayoutReady();
	}
	/**
	 * Keeps a row's text views so getView avoids repeated findViewById; only the fields for that
	 * row's type are filled.
	 */
	static class BookMarkViewHolder {
		DDTextView chapterText;
		DDTextView addTimeText;
		DDTextView pageText;
		DDTextView markText;
	}

}
