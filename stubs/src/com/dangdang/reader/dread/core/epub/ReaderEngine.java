// Stand-in for the reader engine (the native EPUB layout and rendering are not rebuilt): the singleton the
// reading screen fills with the open book.
package com.dangdang.reader.dread.core.epub;

import com.dangdang.reader.dread.core.base.BaseReaderEngine;

public class ReaderEngine extends BaseReaderEngine {
    private static final ReaderEngine INSTANCE = new ReaderEngine();

    public static ReaderEngine getInstance() {
        return INSTANCE;
    }
}
