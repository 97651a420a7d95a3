/*
 * A chapter segment of a book that also carries its server-side chapter id.
 */
package com.dangdang.reader.dread.chapter;

import com.dangdang.reader.dread.book.ChapterPart;

/**
 * 分章节书的一章, 带服务器上的章节ID
 */
public class PartChapter extends ChapterPart {
    private int id;

    /**
     * Leaves id at 0.
     */
    public PartChapter() {
    }

    public PartChapter(int id, String path, int startIndexInBook, int endIndexInBook) {
        super(path, startIndexInBook, endIndexInBook);
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
