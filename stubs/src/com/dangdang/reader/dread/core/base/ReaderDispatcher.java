// Stand-in for the reader engine's dispatcher (the engine is not rebuilt): keeps the reading position as a
// chapter and a page in it; gotoPage moves it, nothing is rendered.
package com.dangdang.reader.dread.core.base;

import com.dangdang.reader.dread.book.ChapterPart;

public class ReaderDispatcher {
    private final BaseReaderEngine engine;
    private ChapterPart currentChapter;
    /** 1-based, as the catalog adapters count pages in a chapter */
    private int pageIndexInChapter = 1;

    ReaderDispatcher(BaseReaderEngine engine) {
        this.engine = engine;
    }

    /**
     * The chapter shown, the book's first one until a jump.
     */
    public ChapterPart getCurrentChapter() {
        if (currentChapter == null && engine.getBookReader() != null) {
            return engine.getBookReader().getChapterByIndex(0);
        }
        return currentChapter;
    }

    public int getPageIndexInChapter() {
        return pageIndexInChapter;
    }

    public void gotoPage(PageJumpRequest request) {
        currentChapter = request.getChapter();
        pageIndexInChapter = request.isGotoLast() && currentChapter != null
                ? currentChapter.getEndIndexInBook() - currentChapter.getStartIndexInBook() + 1 : 1;
    }
}
