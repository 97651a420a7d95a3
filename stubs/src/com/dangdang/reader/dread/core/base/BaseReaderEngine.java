// Stand-in for the reader engine's base (the engine is not rebuilt): holds the open book, its read info and
// the dispatcher that tracks the reading position.
package com.dangdang.reader.dread.core.base;

import com.dangdang.reader.dread.book.Book;
import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.epub.PageProvider;
import com.dangdang.reader.dread.book.impl.Pagination;
import com.dangdang.reader.dread.data.ReadInfo;

public abstract class BaseReaderEngine implements ReaderCore {
    private final ReaderDispatcher dispatcher = new ReaderDispatcher(this);
    private final PageProvider pageProvider = new PageProvider();
    private Book book;
    private ReadInfo readInfo;

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public ReadInfo getReadInfo() {
        return readInfo;
    }

    public void setReadInfo(ReadInfo readInfo) {
        this.readInfo = readInfo;
    }

    @Override
    public BookReader getBookReader() {
        return book instanceof BookReader ? (BookReader) book : null;
    }

    @Override
    public ReaderDispatcher getDispatcher() {
        return dispatcher;
    }

    public ReaderDispatcher getReader() {
        return dispatcher;
    }

    @Override
    public PageProvider getPageProvider() {
        return pageProvider;
    }

    public Pagination getPagination() {
        return pageProvider;
    }

    @Override
    public boolean isLayoutReady() {
        return getBookReader() != null;
    }

    /**
     * Last page of the book.
     */
    public int getPageCount() {
        BookReader reader = getBookReader();
        int count = 0;
        for (int i = 0; reader != null && reader.getChapterByIndex(i) != null; i++) {
            count = reader.getChapterByIndex(i).getEndIndexInBook();
        }
        return count;
    }
}
