// Stand-in for the reader engine's split catalog (the engine is not rebuilt): only its entry type, a group
// of chapters.
package com.dangdang.reader.dread.book.split;

import com.dangdang.reader.dread.book.BookReader;

public class SplitCatalog {

    public static class SplitItem extends BookReader.ChapterItem {
        private int splitChapterNum;
        private String tagPath;

        public int getSplitChapterNum() {
            return splitChapterNum;
        }

        public String getTagPath() {
            return tagPath;
        }
    }
}
