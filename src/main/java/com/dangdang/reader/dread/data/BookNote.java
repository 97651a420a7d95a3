/*
 * Note on a passage: chapter, start position, highlight colour, source text, annotation and time,
 * with getters for the texts and time.
 */
package com.dangdang.reader.dread.data;

/**
 * 笔记: 划线的原文、批注和划线颜色(0-4)
 */
public class BookNote {
    public int chapterIndex;
    public int noteStart;
    public int drawLineColor;
    public boolean isChapterHead;
    public String sourceText;
    public String noteText;
    public long noteTime;

    public String getSourceText() {
        return sourceText;
    }

    public String getNoteText() {
        return noteText;
    }

    public long getNoteTime() {
        return noteTime;
    }
}
