/*
 * Describes how notes are drawn on one page. It holds the rectangles to paint, the chapter and the
 * page within it that they belong to, and the drawing style, flag and line color. Every field is a
 * plain settable value with no checks. hasNote starts false, and the other fields start at 0 or
 * null until set.
 */
package com.dangdang.reader.dread.config;

import android.graphics.Rect;

import com.dangdang.reader.dread.core.base.NoteDrawer;
import com.dangdang.reader.dread.core.epub.PageNoteDrawer;

import java.util.Arrays;

public class NoteRect {
	private boolean hasNote = false;
	private int chapterIndex;
	private int pageIndexInChapter;
	private Rect[] rects;
	private int drawLineColor;


	private NoteDrawer.Style style;
    private PageNoteDrawer.Flag flag;

	@Override
	public String toString() {
		// style is not included in this text.
		return "NoteRect{" +
				"rects=" + Arrays.toString(rects) +
				", hasNote=" + hasNote +
				", chapterIndex=" + chapterIndex +
				", pageIndexInChapter=" + pageIndexInChapter +
				", flag=" + flag +
				", drawLineColor=" + drawLineColor +
				'}';
	}

	public NoteDrawer.Style getStyle() {
		return style;
	}

	public void setStyle(NoteDrawer.Style style) {
		this.style = style;
	}
	/**
	 * Returns the stored array itself, so changes made through it alter this object.
	 */
	public Rect[] getRects() {
		return rects;
	}
	public void setRects(Rect[] rects) {
		this.rects = rects;
	}
	public boolean hasNote() {
		return hasNote;
	}
	public void setHasNote(boolean hasNote) {
		this.hasNote = hasNote;
	}
	public int getChapterIndex() {
		return chapterIndex;
	}
	public void setChapterIndex(int chapterIndex) {
		this.chapterIndex = chapterIndex;
	}
	public int getPageIndexInChapter() {
		return pageIndexInChapter;
	}
	public void setPageIndexInChapter(int pageIndexInChapter) {
		this.pageIndexInChapter = pageIndexInChapter;
	}
	public PageNoteDrawer.Flag getFlag() {
		return flag;
	}
	public void setFlag(PageNoteDrawer.Flag flag) {
		this.flag = flag;
	}
	public int getDrawLineColor() {
		return drawLineColor;
	}
	public void setDrawLineColor(int drawLineColor) {
		this.drawLineColor = drawLineColor;
	}
}
