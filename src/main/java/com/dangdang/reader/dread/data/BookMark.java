/*
 * Bookmark position, given as chapter and element index, with its text and the time it was made.
 */
package com.dangdang.reader.dread.data;

/**
 * 书签
 */
public class BookMark {
    public int chapterIndex;
    public int elementIndex;
    public String markText;
    public long markTime;
}
