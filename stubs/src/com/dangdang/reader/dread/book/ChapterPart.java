// Stand-in for the reader engine's chapter handle (the engine is not rebuilt): a chapter file of the book
// and the book pages it spans.
package com.dangdang.reader.dread.book;

public class ChapterPart {
    private String path;
    private int startIndexInBook;
    private int endIndexInBook;

    public ChapterPart() {
    }

    public ChapterPart(String path, int startIndexInBook, int endIndexInBook) {
        this.path = path;
        this.startIndexInBook = startIndexInBook;
        this.endIndexInBook = endIndexInBook;
    }

    public String getPath() {
        return path;
    }

    public int getStartIndexInBook() {
        return startIndexInBook;
    }

    public int getEndIndexInBook() {
        return endIndexInBook;
    }

    public int getStartPageNum() {
        return startIndexInBook;
    }

    public int getEndPageNum() {
        return endIndexInBook;
    }
}
