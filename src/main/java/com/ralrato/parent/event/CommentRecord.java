/*
 * Holder for a book id with optional title, content and flag. bookId is -1 unless a constructor
 * sets it.
 */
package com.ralrato.parent.event;

public class CommentRecord {
    public int bookId=-1;
    public String title,content;
    public boolean enabled;

    public CommentRecord(int bookId) {
        this.bookId = bookId;
    }

    public CommentRecord(int bookId, String title, String content) {
        this.bookId = bookId;
        this.title = title;
        this.content = content;
    }

    /**
     * Leaves bookId at -1, title and content null, and enabled false.
     */
    public CommentRecord() {
    }

    public CommentRecord(boolean enabled) {
        this.enabled = enabled;
    }

}
