// Stand-in for the reader engine's book loader base (the engine is not rebuilt): checks the book file and
// hands the loaded book to ReaderEngine.
package com.dangdang.reader.dread.core;

import android.content.Context;

import com.dangdang.reader.dread.book.Book;
import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.ChapterPart;
import com.dangdang.reader.dread.core.epub.ReaderEngine;
import com.dangdang.reader.dread.data.ReadInfo;
import com.dangdang.reader.utils.LogReaderUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public abstract class BaseReadLoader {
    protected Context context;
    protected ReadInfo readInfo;
    protected Book book;
    protected BookReader bookReader;
    protected String bookFile;
    protected String bookPath;
    private boolean firstLoad = true;

    public BaseReadLoader(Context context, BookReader reader) {
        this.context = context;
        this.bookReader = reader;
        this.book = reader;
    }

    protected abstract void initReadInfo(ReadInfo readInfo);

    public abstract boolean isSupported(ReadInfo readInfo);

    protected abstract BookReader createReader(String defaultPid, int eBookType, boolean useDefault) throws FileNotFoundException;

    protected abstract void onChaptersChanged(List<ChapterPart> chapters, int changeFlag, boolean order, boolean lastOrder);

    public void startRead(ReadInfo readInfo) {
        initReadInfo(readInfo);
        ReaderEngine.getInstance().setReadInfo(readInfo);
    }

    public void release() {
        ReaderEngine.getInstance().setBook(null);
        ReaderEngine.getInstance().setReadInfo(null);
    }

    protected void prepareBook() throws FileNotFoundException {
        if (bookFile == null || !new File(bookFile).exists()) {
            throw new FileNotFoundException(bookFile);
        }
    }

    protected void setBook(Book book) {
        this.book = book;
        ReaderEngine.getInstance().setBook(book);
    }

    protected void onBookOpened() {
        LogReaderUtil.i("book opened " + bookPath);
    }

    protected boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * The first load only records the chapters; later loads report them as changed.
     */
    protected void handleChapters(List<ChapterPart> chapters, boolean order, boolean isInit) {
        if (!isInit) {
            onChaptersChanged(chapters, 0, order, false);
        }
        firstLoad = false;
    }

    protected void onLoadError(int code) {
        LogReaderUtil.i("load error " + code);
    }
}
