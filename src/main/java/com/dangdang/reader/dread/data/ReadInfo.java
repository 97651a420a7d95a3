/*
 * Parameters for one reading session: book file path, product id, book type, starting chapter and
 * element, access level as an ordinal and a bought flag. Several fields are written here but never
 * read.
 */
package com.dangdang.reader.dread.data;

/**
 * 一次阅读的参数: 书籍文件、书籍ID、类型、起始位置和购买状态
 */
public class ReadInfo {
    private String bookFile;
    private String defaultPid;
    /**
     * Has no setter in this class.
     */
    private int eBookType;
    private int chapterIndex;
    private int elementIndex;
    private int tryOrFull;
    private boolean bought;

    public String getBookFile() {
        return bookFile;
    }

    public void setBookFile(String bookFile) {
        this.bookFile = bookFile;
    }

    public String getDefaultPid() {
        return defaultPid;
    }

    public void setDefaultPid(String defaultPid) {
        this.defaultPid = defaultPid;
    }

    /**
     * 5 为分章节(连载)书
     */
    public int getEBookType() {
        return eBookType;
    }

    /**
     * Sets both parts of the start position together.
     */
    public void initChapterIndexAndElementIndex(int chapterIndex, int elementIndex) {
        this.chapterIndex = chapterIndex;
        this.elementIndex = elementIndex;
    }

    /**
     * TryOrFull 的 ordinal
     */
    public void setTryOrFull(int tryOrFull) {
        this.tryOrFull = tryOrFull;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }
}
