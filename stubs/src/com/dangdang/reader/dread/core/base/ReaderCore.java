// Stand-in for the reader engine's core interface (the engine is not rebuilt).
package com.dangdang.reader.dread.core.base;

import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.epub.PageProvider;

public interface ReaderCore {
    BookReader getBookReader();

    ReaderDispatcher getDispatcher();

    PageProvider getPageProvider();

    boolean isLayoutReady();
}
