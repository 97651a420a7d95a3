/*
 * Builds and styles the rows of a reading table of contents in which every navigation point is a
 * PayChapterItem. For each row it asks the ReaderEngine singleton for the book, the pagination and
 * the reader state. It turns the row's source path into the book-wide page number shown beside the
 * title. It marks the row highlighted when the reader's current page falls inside that entry's
 * range. Chapters that cannot be found are disabled, and pay tip rows are numbered after the
 * book's last page and drawn with the lock view.
 */
package com.dangdang.reader.dread.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.dangdang.reader.R;
import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.ChapterPart;
import com.dangdang.reader.dread.book.impl.Pagination;
import com.dangdang.reader.dread.book.impl.PayBookReader;
import com.dangdang.reader.dread.config.ReadConfig;
import com.dangdang.reader.dread.core.base.BaseReaderEngine;
import com.dangdang.reader.dread.core.base.ReaderDispatcher;
import com.dangdang.reader.dread.core.epub.ReaderEngine;
import com.dangdang.zframework.view.DDTextView;

public class DirAdapter extends DirItemAdapter {
	public DirAdapter(Context context) {
		super(context);
	}

	@Override
	protected void styleItem(View view, DDTextView textView, DDTextView pageView, BookReader.ChapterItem navPoint, boolean enabled) {
		// Every row is cast to PayChapterItem, so another item type throws here; getView catches
		// the error and prints it.
		PayBookReader.PayChapterItem node = (PayBookReader.PayChapterItem) navPoint;
		boolean tipItem = node.isPayTip();

		// Both levels use 15sp; sub entries differ only by the extra left padding of indent.
		if(node.isSub) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textView.setPadding(indent, paddingMedium, paddingSmall, paddingMedium);
		} else {
			textView.setPadding(0, paddingMedium, paddingSmall, paddingMedium);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}

		View mLock = view.findViewById(R.id.read_dmn_ditem_lock);
		boolean nightMode = ReadConfig.getInstance().isNightMode();
		// In night mode every row is white and only the lock and page visibility change. In day
		// mode locked or disabled rows take lockColor. getView applies highlightColor afterwards,
		// so a highlight overrides both.
		if(nightMode) {
			textView.setTextColor(Color.WHITE);
			pageView.setTextColor(Color.WHITE);
			//显示或者隐藏标引
			if(tipItem || !enabled) {
				pageView.setVisibility(View.GONE);
				mLock.setVisibility(View.VISIBLE);
			} else {
				pageView.setVisibility(View.VISIBLE);
				mLock.setVisibility(View.GONE);
			}
		} else {
			if(tipItem || !enabled) {
				textView.setTextColor(lockColor);
				pageView.setVisibility(View.GONE);
				mLock.setVisibility(View.VISIBLE);

			} else {
				textView.setTextColor(depthBlackColor);
				pageView.setTextColor(subTextColor);
				pageView.setVisibility(View.VISIBLE);
				mLock.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public DirItem buildItem(int position, BookReader.ChapterItem navigation, boolean lockMode) {
		DirItem item = new DirItem();
		item.pageIndex = 0;
		item.highlighted = false;

		// Outside lock mode no lookup happens: the row shows page 0 and is never highlighted.
		if(lockMode) {
			try {
				PayBookReader.PayChapterItem node = (PayBookReader.PayChapterItem) navigation;
				// The static type of node selects the PayChapterItem overload below, so this call
				// is not recursion.
				item = buildItem(position, node, true);
				if(node.isPayTip()) {//操作付费标引
					// Tip rows are numbered after the last page: with 120 pages and a paytipIndex
					// of 2, the row shows 122.
					item.pageIndex = getCoreContext().getPageCount() + node.paytipIndex;
				}
			} catch (Exception e) {
				// On failure the trace is printed and the item built so far is returned, which may
				// be the page-0 default.
				e.printStackTrace();
			}
		}
		return item;
	}

	protected DirItem buildItem(int position, PayBookReader.PayChapterItem navPoint, boolean lockMode) {
		ReaderDispatcher readerContext = getReaderContext();
		BookReader book = getDmnData();
		String src = stripAnchor(navPoint.fullSrc);
		ChapterPart part = readerContext.getCurrentChapter();//当前
		// currentIndex is the reader's book-wide page: the current chapter's page offset plus the
		// page within it, or 0 when no chapter is open.
		int currentIndex = 0;
		if(part != null) {
			currentIndex = computePageOffset(part, readerContext.getPageIndexInChapter());
		}
		DirItem item = null;
		if(navPoint.isSub) {
			// The following entry bounds this sub entry's highlight range; the last entry uses
			// itself.
			PayBookReader.PayChapterItem next = position < (getCount() - 1) ? (PayBookReader.PayChapterItem) getNavPoints().get(position + 1) : navPoint;

			item = resolveSubItem(position, navPoint, next, src, currentIndex, lockMode, book);
		} else {
			item = new DirItem();
			ChapterPart chapterPage = book.getChapterPart(src);
			if(chapterPage != null) {
				//得到页码
				item.pageIndex = chapterPage.getStartIndexInBook();
			}else {
				// A missing chapter leaves pageIndex at the DirItem default of 1 and disables the
				// row, which styleItem then shows with the lock.
				item.setEnabled(false);
			}
			item.highlighted = book.isInChapter(chapterPage, currentIndex);
		}
		return item;
	}
	
	protected int anchorOffset(PayBookReader.PayChapterItem navPoint, ChapterPart chapterPage) {
		return getPagination().getPageIndexOfAnchor(chapterPage, navPoint.anchor);
	}

	private int computePageOffset(ChapterPart part, int currentIndex) {
		return getDmnData().getPageOffset(part) + currentIndex;
	}
	
	protected DirItem resolveSubItem(int position, PayBookReader.PayChapterItem navPoint, PayBookReader.PayChapterItem next, String src, int currentIndex, boolean lockMode, BookReader book) {
		DirItem item = new DirItem();
		ChapterPart chapterPage = book.getChapterPart(src);
		if(chapterPage != null) {
			// inChapter is 1-based, so 1 means the chapter's first page. With a chapter starting
			// at page 40 and an anchor on its third page, the row shows 42. An anchor lookup below
			// 0 falls back to the first page.
			int inChapter = 1;
			if(!TextUtils.isEmpty(navPoint.anchor) && lockMode) {
				inChapter = anchorOffset(navPoint, chapterPage);
				if(inChapter < 0) {
					inChapter = 1;
				}
			}
			item.pageIndex = chapterPage.getStartIndexInBook() + inChapter - 1;
			// Sub entries are highlighted only in lock mode.
			if(lockMode)
				item.highlighted = isPageInRange(position, item.pageIndex, src, currentIndex, next, book);
		} else {
			item.setEnabled(false);
		}
		return item;
	}

	private boolean isPageInRange(int position, int startIndexInBook, String src, int currentIndex, PayBookReader.PayChapterItem next, BookReader book) {
		boolean result = false;
		try {
			ChapterPart page;
			// When a non-tip entry follows, the range is half-open and ends before that entry's
			// anchor page. For example, a row at page 42 followed by an anchor on page 5 of a
			// chapter starting at 40 gives an end of 44, so only pages 42 and 43 highlight it.
			if(position < getCount() - 1 && !next.isPayTip()) {
				String nextSrc = stripAnchor(next.fullSrc);
				if(!nextSrc.equals(src))
					src = nextSrc;

				page = book.getChapterPart(src);
				int startInChapter = page.getStartIndexInBook();
				int endInChapter = anchorOffset(next, page) + startInChapter - 1;
				result = (currentIndex >= startIndexInBook && currentIndex < endInChapter);
			} else if(((PayBookReader.PayChapterItem)getNavPoints().get(position)).isPayTip() && next.isPayTip()) {
				// Two consecutive tip rows are never highlighted.
				result = false;
			} else {
				// For the last entry, or one followed by a tip, the range runs inclusively to the
				// chapter's last page. When the chapter is missing, it covers only the row's own
				// start page.
				page = book.getChapterPart(src);
				int endInChapter = page != null ? page.getEndIndexInBook() : startIndexInBook;
				result = (currentIndex >= startIndexInBook && currentIndex <= endInChapter);
			}
		} catch (Exception e) {
			// Any exception, such as a chapter that is missing in the first branch, means the row
			// is not highlighted.
			result = false;
		}
		
		return result;
	}

	protected String stripAnchor(String src) {
		// Removes everything from the last '#' on, so "a/ch1.html#sec2" becomes "a/ch1.html"; a
		// path without '#' comes back unchanged.
		int lastIndexOf = src.lastIndexOf("#");
		return  lastIndexOf != -1 ? src.substring(0, lastIndexOf) : src;
	}

	private ReaderDispatcher getReaderContext() {
		return (ReaderDispatcher)getCoreContext().getReader();
	}

	private BaseReaderEngine getCoreContext() {
		return ReaderEngine.getInstance();
	}

	private BookReader getDmnData() {
		return (BookReader)getCoreContext().getBookReader();
	}


	protected Pagination getPagination() {
		return (Pagination)getCoreContext().getPagination();
	}

}
