/*
 * One full-text search hit, read through getters only; the keyword offset indexes into content,
 * not into the chapter.
 */
package com.dangdang.reader.dread.data;

import com.dangdang.reader.dread.book.ChapterPart;

/**
 * 一条全文搜索结果: 所在章节、关键字前后的文字和关键字在其中的位置
 */
public class OneSearch {
    private ChapterPart chapter;
    private String content;
    private int keywordIndexInContent;

    public ChapterPart getChapter() {
        return chapter;
    }

    public String getContent() {
        return content;
    }

    public int getKeywordIndexInContent() {
        return keywordIndexInContent;
    }
}
