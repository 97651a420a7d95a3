package com.dangdang.reader.dread.data;

/**
 * 笔记列表的一行: data 为 null 时是章节标题行
 */
public class BookNoteDataWrapper {
    public int chapterIndex;
    public String chapterName;
    public BookNote data;
}
