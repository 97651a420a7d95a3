// Stand-in for the reader engine's book reader (the engine is not rebuilt): looks chapters up in the
// chapter list of the open book; every chapter is laid out as the pages its ChapterPart spans.
package com.dangdang.reader.dread.book;

public class BookReader extends Book {

    /**
     * 目录项
     */
    public static class ChapterItem {
        public String lableText;
        public String fullSrc;
        public String anchor;
        public int pageIndex;
        public boolean isSub;
        public boolean highlighted;
        private boolean enabled = true;

        public boolean isPayTip() {
            return false;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Opens the book file; the stand-in has its chapters already.
     */
    public void openFile(String path, int mode, String key) {
    }

    public ChapterPart getChapterByIndex(int index) {
        return index >= 0 && index < chapterList.size() ? chapterList.get(index) : null;
    }

    public ChapterPart getChapterByPath(String path) {
        for (ChapterPart chapter : chapterList) {
            if (chapter.getPath() != null && chapter.getPath().equals(path)) {
                return chapter;
            }
        }
        return null;
    }

    public ChapterPart getChapterPart(String path) {
        return getChapterByPath(path);
    }

    public ChapterItem getChapterItem(ChapterPart chapter) {
        if (chapter == null) {
            return null;
        }
        for (ChapterItem item : chapterItems) {
            if (chapter.getPath().equals(item.fullSrc)) {
                return item;
            }
        }
        return null;
    }

    public String getChapterName(ChapterPart chapter) {
        ChapterItem item = getChapterItem(chapter);
        return item != null ? item.lableText : "";
    }

    public int getChapterStartPage(ChapterPart chapter) {
        return chapter != null ? chapter.getStartIndexInBook() : 0;
    }

    /**
     * Pages before the chapter.
     */
    public int getPageOffset(ChapterPart chapter) {
        return chapter != null ? chapter.getStartIndexInBook() - 1 : 0;
    }

    public boolean isInChapter(ChapterPart chapter, int pageIndex) {
        return chapter != null && pageIndex >= chapter.getStartIndexInBook() && pageIndex <= chapter.getEndIndexInBook();
    }

    public boolean isPageInChapter(ChapterPart chapter, int pageIndex) {
        return isInChapter(chapter, pageIndex);
    }
}
