// Stand-in for the reader engine's book model (the engine is not rebuilt): the chapter list and table of
// contents of the open book.
package com.dangdang.reader.dread.book;

import java.util.ArrayList;
import java.util.List;

public class Book {
    protected List<ChapterPart> chapterList = new ArrayList<ChapterPart>();
    protected List<BookReader.ChapterItem> chapterItems = new ArrayList<BookReader.ChapterItem>();
    private String version;

    public void setChapterList(List<ChapterPart> chapterList) {
        this.chapterList = chapterList;
    }

    public void setChapterItems(List<BookReader.ChapterItem> chapterItems) {
        this.chapterItems = chapterItems;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * No simplified/traditional conversion tables are carried by the stand-in.
     */
    public boolean isSupportConvert() {
        return false;
    }
}
