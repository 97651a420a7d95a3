// Stand-in for the reader engine's page provider (the engine is not rebuilt): pages are the chapter spans,
// with no layout inside a chapter.
package com.dangdang.reader.dread.book.epub;

import com.dangdang.reader.dread.book.ChapterPart;
import com.dangdang.reader.dread.book.impl.Pagination;

public class PageProvider extends Pagination {

    /**
     * Book page showing the element: the chapter's first page.
     */
    public int getPageIndex(ChapterPart chapter, int elementIndex) {
        return chapter.getStartIndexInBook();
    }

    public int getAnchorPageIndex(ChapterPart chapter, String anchor) {
        return getPageIndexOfAnchor(chapter, anchor);
    }
}
