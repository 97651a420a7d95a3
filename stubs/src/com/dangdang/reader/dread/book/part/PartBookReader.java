// Stand-in for the reader engine's reader of books sold by chapter (the engine is not rebuilt): finds a
// chapter of the list by its id.
package com.dangdang.reader.dread.book.part;

import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.ChapterPart;
import com.dangdang.reader.dread.chapter.BuyResponse;

public class PartBookReader extends BookReader {

    public BuyResponse getChapter(int chapterId) {
        for (ChapterPart chapter : chapterList) {
            if (chapter instanceof BuyResponse && ((BuyResponse) chapter).getId() == chapterId) {
                return (BuyResponse) chapter;
            }
        }
        return null;
    }
}
