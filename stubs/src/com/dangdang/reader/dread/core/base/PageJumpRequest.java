// Stand-in for the reader engine's page jump request (the engine is not rebuilt).
package com.dangdang.reader.dread.core.base;

import com.dangdang.reader.dread.book.ChapterPart;

public class PageJumpRequest {
    private ChapterPart chapter;
    private int elementIndex;
    private boolean gotoLast;
    private boolean buy;

    public ChapterPart getChapter() {
        return chapter;
    }

    public void setChapter(ChapterPart chapter) {
        this.chapter = chapter;
    }

    public void setElementIndex(int elementIndex) {
        this.elementIndex = elementIndex;
    }

    public boolean isGotoLast() {
        return gotoLast;
    }

    public void setGotoLast(boolean gotoLast) {
        this.gotoLast = gotoLast;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }
}
