/*
 * Chapter list of a serialized book; its entries add a server chapter id to the reader's chapter
 * item.
 */
package com.dangdang.reader.dread.chapter;

import com.dangdang.reader.dread.book.BookReader;

/**
 * 分章节书的目录
 */
public class ChapterCatalog {

    /**
     * 目录中的一章
     */
    public static class ChapterEntry extends BookReader.ChapterItem {
        private int chapterId;

        public int getChapterId() {
            return chapterId;
        }
    }
}
