/*
 * Event carrying a finished reading session's book id, duration and progress, all fixed at
 * construction.
 */
package com.dangdang.reader.event;

/**
 * 阅读页关闭时通过 EventBus 发出: 书籍ID, 本次阅读时长(毫秒), 阅读进度(0-100)
 */
public class ReadBookEvent {
    public int bookId;
    public long lastReadingTime;
    public double percent;

    public ReadBookEvent(int bookId, long lastReadingTime, double percent) {
        this.bookId = bookId;
        this.lastReadingTime = lastReadingTime;
        this.percent = percent;
    }
}
