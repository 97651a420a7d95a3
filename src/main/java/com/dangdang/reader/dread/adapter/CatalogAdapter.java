/*
 * Builds catalog rows on top of DirItemAdapter. styleItem lays out each row, indenting chapter
 * entries and hiding the page column for other items, with colours from night mode. buildItem
 * marks the entry for the chapter being read, comparing the dispatcher's current chapter, read as
 * a BuyResponse, with the entry's chapter id. Private helpers use the engine's BookReader and page
 * provider to resolve chapter parts by path and anchors to pages, then work out a navigation
 * point's page and whether a start page falls in its range.
 */
package com.dangdang.reader.dread.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.ChapterPart;
import com.dangdang.reader.dread.chapter.BuyResponse;
import com.dangdang.reader.dread.chapter.ChapterCatalog;
import com.dangdang.reader.dread.book.epub.NavCatalog;
import com.dangdang.reader.dread.book.epub.PageProvider;
import com.dangdang.reader.dread.config.ReadConfig;
import com.dangdang.reader.dread.core.base.ReaderCore;
import com.dangdang.reader.dread.core.base.ReaderDispatcher;
import com.dangdang.reader.dread.core.epub.ReaderEngine;
import com.dangdang.zframework.view.DDTextView;

public class CatalogAdapter extends DirItemAdapter {

	public CatalogAdapter(Context context) {
		super(context);
	}

	@Override
	protected void styleItem(View convertView, DDTextView labelTextView, DDTextView pageTextView,
			BookReader.ChapterItem item, boolean highLight) {
		// Chapter entries are indented and keep a visible but empty page column; other items sit
		// flush left with the page column taken out of the layout.
		if (item instanceof ChapterCatalog.ChapterEntry) {
			pageTextView.setText("");
			labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			labelTextView.setPadding(indent, paddingMedium, paddingSmall, paddingMedium);
			pageTextView.setVisibility(View.VISIBLE);
		} else {
			pageTextView.setVisibility(View.GONE);
			labelTextView.setPadding(0, paddingMedium, paddingSmall, paddingMedium);
			labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			
		}
		if (ReadConfig.getInstance().isNightMode()) {
			labelTextView.setTextColor(Color.WHITE);
			pageTextView.setTextColor(Color.WHITE);
		} else {
			labelTextView.setTextColor(depthBlackColor);
			pageTextView.setTextColor(subTextColor);
		}

	}

	@Override
	public DirItem buildItem(int position, BookReader.ChapterItem srcItem, boolean currentPageOnly) {
		DirItem item = new DirItem();
		item.pageIndex = 0;
		item.highlighted = false;
		item.setEnabled(true);
		// Only the current-page pass can highlight; otherwise rows keep page index 0 and no
		// highlight. Any exception, such as a current chapter that is not a BuyResponse, leaves
		// the row unhighlighted.
		if (currentPageOnly) {
			try {
				BuyResponse response = (BuyResponse) this.getPageCore().getCurrentChapter();
				if (srcItem instanceof ChapterCatalog.ChapterEntry) {
					ChapterCatalog.ChapterEntry catalogItem = (ChapterCatalog.ChapterEntry) srcItem;
					if (response != null) {
						item.highlighted = response.getId() == catalogItem.getChapterId();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return item;
	}

	private ReaderDispatcher getPageCore() {
		ReaderCore readerCore = this.getReaderCore();
		ReaderDispatcher pageCore = (ReaderDispatcher) readerCore
				.getDispatcher();
		return pageCore;
	}

	/**
	 * Adds a page number within the chapter to the chapter's first page in the book.
	 */
	private int computePageOffset(ChapterPart chapterPart, int pageNum) {
		int offset = this.getPageHelper().getChapterStartPage(chapterPart);
		return offset + pageNum;
	}

	private DirItem buildChapterState(int position, NavCatalog.NavPoint item, NavCatalog.NavPoint nextItem,
			String thisPage, int startIndex, boolean isCurrentPage, BookReader helper) {
		DirItem state = new DirItem();
		ChapterPart chapterPart = helper.getChapterByPath(thisPage);
		if (chapterPart != null) {
			// The offset is one-based, with 1 meaning the chapter's first page, so start index 40
			// with anchor offset 3 gives book page 42. A negative anchor offset falls back to 1.
			int chapterOffset = 1;
			if (!TextUtils.isEmpty(item.anchor) && isCurrentPage) {
				int offset=this.getAnchorOffset(item, chapterPart);
				chapterOffset = (offset >=0 ? offset : 1);
			}
			state.pageIndex = chapterOffset + chapterPart.getStartIndexInBook() - 1;
			if (isCurrentPage) {
				int from = position;
				int pageIndex = state.pageIndex;
				boolean highLight = this.isInRange(from, pageIndex, thisPage, startIndex,
						nextItem, helper);
				state.highlighted = highLight;
			}
		} else {
			// A path with no matching chapter part disables the row.
			state.setEnabled(false);
		}
		return state;
	}

	protected int getAnchorOffset(NavCatalog.NavPoint item,
			ChapterPart chapterPart) {
		int offset=this.getPageProvider().getAnchorPageIndex(chapterPart,item.anchor);
		return offset;
	}

	private boolean isInRange(int position, int pos, String thisPage, int startIndex,
			NavCatalog.NavPoint nextItem, BookReader pageHelper) {
		boolean inRange = false;
		try {
			// When a following point exists and is not a pay tip, the range runs from pos up to,
			// but not including, that point's anchor page: a next chapter starting at 50 with
			// anchor offset 1 gives end 50. Otherwise the range runs to this chapter's last page
			// inclusive, or covers pos alone if the chapter is unknown.
			if (position < this.getCount() - 1 && !nextItem.isPayTip()) {
				String thatPage = nextItem.fullSrc;
				thatPage = this.stripAnchor(thatPage);
				String theNextPage = thatPage.equals(thisPage) ? thisPage : thatPage;
				ChapterPart chapterPart = pageHelper.getChapterByPath(theNextPage);
				int pageIndex = chapterPart.getStartIndexInBook();
				int offset=this.getAnchorOffset(nextItem, chapterPart);
				int end = pageIndex + offset - 1;
				inRange = startIndex >= pos && startIndex < end;
			} else {
				NavCatalog.NavPoint item = (NavCatalog.NavPoint) this.getNavPoints().get(position);
				// Two consecutive pay-tip points never count as in range.
				if (item.isPayTip() && nextItem.isPayTip()) {
					inRange = false;
				} else {
					ChapterPart chapterPart = pageHelper.getChapterByPath(thisPage);
					int max = chapterPart != null ? chapterPart.getEndIndexInBook() : pos;
					inRange = startIndex >= pos && startIndex <= max;
				}
			}
		} catch (Exception e) {

		}
		// Any failure during the lookup, such as a missing chapter part, leaves the result false.
		return inRange;
	}

	private String stripAnchor(String thatPage) {
		// Drops only the text after the last '#', so "a.html#s1" becomes "a.html"; paths without
		// '#' are returned unchanged.
		int idx = thatPage.lastIndexOf("#");
		if (idx != -1) {
			thatPage = thatPage.substring(0, idx);
		}
		return thatPage;
	}

	private ReaderCore getReaderCore() {
		return ReaderEngine.getInstance();
	}

	private BookReader getPageHelper() {
		return (BookReader) this.getReaderCore().getBookReader();
	}
	private PageProvider getPageProvider(){
		PageProvider pp=(PageProvider) this.getReaderCore().getPageProvider();
		return pp;
	}
}
