// Stand-in for the reader engine's pagination (the engine is not rebuilt): no layout is done, so every
// anchor lies on the first page of its chapter.
package com.dangdang.reader.dread.book.impl;

import com.dangdang.reader.dread.book.ChapterPart;

public class Pagination {

    /**
     * 1-based page index of the anchor within the chapter.
     */
    public int getPageIndexOfAnchor(ChapterPart chapter, String anchor) {
        return 1;
    }
}
