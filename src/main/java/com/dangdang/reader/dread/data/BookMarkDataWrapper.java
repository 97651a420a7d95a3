package com.dangdang.reader.dread.data;

/**
 * 书签列表的一行: data 为 null 时是章节标题行
 */
public class BookMarkDataWrapper {
    public int chapterIndex;
    public String chapterName;
    public BookMark data;
}
