/*
 * Lists text-search hits: each row shows the chapter name, looked up through the reader engine's
 * current book, and the hit's text wrapped in "..." with the keyword colored. One highlight
 * length, set with setHighlightLength, applies to every row. appendResults grows the list page by
 * page, and clearResults empties it and resets the length to zero.
 */
package com.dangdang.reader.dread.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dangdang.reader.R;
import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.core.epub.ReaderEngine;
import com.dangdang.reader.dread.data.OneSearch;
import com.dangdang.zframework.view.DDTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表适配器
 *
 */
public class SearchResultAdapter extends BaseAdapter {

	private Context context;
	private List<OneSearch> results;
	private View.OnClickListener itemClickListener;
	/**
	 * A single span built from the color resource and applied to every row's text.
	 */
	private ForegroundColorSpan highlightSpan;
	/**
	 * Stays 0 until it is set, and with 0 the span covers no characters.
	 */
	private int highlightLength;
	private static final String ELLIPSIS = "...";

	public SearchResultAdapter(Context context, List<OneSearch> results) {
		this.context = context;
		this.results = results;
		
		this.highlightSpan = new ForegroundColorSpan(this.context.getResources().getColor(R.color.blue_0074e1));
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return results == null ? 0 : results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setHighlightLength(int length){
		this.highlightLength = length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultHolder holder;
		if(convertView == null) {
			holder = new SearchResultHolder();
			
			convertView = View.inflate(context, R.layout.reader_text_search_result_item, null);
			holder.chapterView = (DDTextView) convertView.findViewById(
					R.id.reader_text_search_result_item_chapter_tv);
			holder.contentView = (DDTextView) convertView.findViewById(
					R.id.reader_text_search_result_item_content_tv);
			
			convertView.setTag(holder);
		} else {
			holder = (SearchResultHolder) convertView.getTag();
		}

		OneSearch result = results.get(position);

		// This requires the engine's current book to be a BookReader, or the cast throws.
		BookReader bookReader = (BookReader) ReaderEngine.getInstance().getBook();
		holder.chapterView.setText(bookReader.getChapterName(result.getChapter()));

		String string = ELLIPSIS + result.getContent() + ELLIPSIS;
		SpannableStringBuilder style = new SpannableStringBuilder(string);
		// The keyword index is relative to the content, so the leading "..." shifts it by 3. For
		// index 4 and length 7, the span covers characters 7 to 14 of "...content...".
		style.setSpan(this.highlightSpan,
				ELLIPSIS.length() + result.getKeywordIndexInContent(),
				ELLIPSIS.length() + result.getKeywordIndexInContent()
						+ this.highlightLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.contentView.setText(style);
		holder.contentView.setText(style);
		
		convertView.setOnClickListener(this.itemClickListener);
		// The position goes under a keyed tag so it does not replace the holder stored in the
		// plain tag, and the click listener can read it back.
		convertView.setTag(R.id.reader_text_search_result_item, position);
		
		return convertView;
	}
	
	/**
	 * Observers are not notified here, so the caller must refresh the list. A null argument throws
	 * at addAll.
	 */
	public void appendResults(List<OneSearch> results) {
		if(this.results == null) {
			this.results = new ArrayList<OneSearch>();
		}
		
		this.results.addAll(results);
	}
	
	/**
	 * Observers are notified only when a list existed to clear.
	 */
	public void clearResults() {
		this.highlightLength = 0;
		if(this.results != null) {
			this.results.clear();
			
			this.notifyDataSetChanged();
		}
	}
	
	public void setOnClickListener(View.OnClickListener listener)
	{
		this.itemClickListener = listener;
	}
	
	static class SearchResultHolder {
		DDTextView chapterView;
		DDTextView contentView;
	}
}
