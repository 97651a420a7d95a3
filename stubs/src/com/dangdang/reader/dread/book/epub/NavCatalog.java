// Stand-in for the reader engine's EPUB navigation catalog (the engine is not rebuilt): only its entry type.
package com.dangdang.reader.dread.book.epub;

import com.dangdang.reader.dread.book.BookReader;

public class NavCatalog {

    public static class NavPoint extends BookReader.ChapterItem {
    }
}
