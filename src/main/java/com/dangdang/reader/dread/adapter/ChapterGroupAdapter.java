/*
 * Builds rows for a book's full list of chapter groups, each item being a split catalog entry.
 * styleItem shows each group's label with its chapter count and applies night or day colours.
 * buildItem gives each group its starting page and highlights it when the page being read lies
 * inside it, using the engine's BookReader and dispatcher.
 */
package com.dangdang.reader.dread.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.dangdang.reader.R;
import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.ChapterPart;
import com.dangdang.reader.dread.book.split.SplitCatalog;
import com.dangdang.reader.dread.config.ReadConfig;
import com.dangdang.reader.dread.core.base.ReaderCore;
import com.dangdang.reader.dread.core.base.ReaderDispatcher;
import com.dangdang.reader.dread.core.epub.ReaderEngine;
import com.dangdang.zframework.view.DDTextView;

/**
 * 一个书全部目录的适配器
 */
public class ChapterGroupAdapter extends DirItemAdapter {

	public ChapterGroupAdapter(Context context) {
		super(context);
	}

	@Override
	protected void styleItem(View convertView, DDTextView labelTextView, DDTextView pageTextView,
			BookReader.ChapterItem item, boolean highLight) {
		
		labelTextView.setPadding(paddingMedium, paddingMedium, paddingSmall, paddingMedium);
		labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		labelTextView.setTextColor(context.getResources().getColor(R.color.read_text_depth_black));
		// Every item is cast to SplitItem, so only split catalog entries may be passed. A positive
		// count is appended, so a group with 12 chapters shows its label followed by " (12)".
		SplitCatalog.SplitItem groupItem = (SplitCatalog.SplitItem) item;
		if(groupItem.getSplitChapterNum()>0){
			labelTextView.setText(groupItem.lableText+" ("+groupItem.getSplitChapterNum()+")");
		}
		// The colour set above is overridden here in both modes; only day mode also forces the
		// page column visible.
		if (ReadConfig.getInstance().isNightMode())
		{
			labelTextView.setTextColor(Color.WHITE);
			pageTextView.setTextColor(Color.WHITE);
		}
		else
		{
			labelTextView.setTextColor(depthBlackColor);
			pageTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public DirItem buildItem(int position, BookReader.ChapterItem chapterItem, boolean isCurrent) {
		DirItem item = new DirItem();
		item.pageIndex = 0;
		item.highlighted = false;
		// Only the current pass computes a page and highlight; any exception leaves highlighted
		// false and keeps whatever page index was already set.
		if (isCurrent) {
			try {
				BookReader helper = this.getPageHelper();
				String tagPath = ((SplitCatalog.SplitItem) chapterItem).getTagPath();
				ChapterPart chapterPart = helper.getChapterByPath(tagPath);
				if (chapterPart != null) {
					item.pageIndex = chapterPart.getStartIndexInBook();
				}
				// The reading position's absolute page is the current chapter's start page plus
				// the page index within it, so start 30 and index 4 give 34, which is then tested
				// against this group's chapter.
				int theCurrentPage = helper.getChapterStartPage(this.getPageCore().getCurrentChapter());
				int intoChapterPageIndex = theCurrentPage + this.getPageCore().getPageIndexInChapter();
				item.highlighted = helper.isPageInChapter(chapterPart, intoChapterPageIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return item;
	}

	private BookReader getPageHelper() {
		return (BookReader) this.getReaderCore().getBookReader();
	}

	private ReaderCore getReaderCore() {
		return ReaderEngine.getInstance();
	}

	private ReaderDispatcher getPageCore() {
		return (ReaderDispatcher) this.getReaderCore().getDispatcher();
	}
}
