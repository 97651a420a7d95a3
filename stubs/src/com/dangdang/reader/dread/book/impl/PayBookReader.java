// Stand-in for the reader engine's reader of paid books (the engine is not rebuilt): only the catalog
// entry type that marks where the paid part begins.
package com.dangdang.reader.dread.book.impl;

import com.dangdang.reader.dread.book.BookReader;

public class PayBookReader extends BookReader {

    public static class PayChapterItem extends BookReader.ChapterItem {
        /**
         * Position of a pay tip after the book's last page.
         */
        public int paytipIndex = -1;

        @Override
        public boolean isPayTip() {
            return paytipIndex >= 0;
        }
    }
}
