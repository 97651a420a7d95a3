// Stand-in for the reader module's launcher under the name the app calls (a_2, its parameter builder b_2):
// opens the stand-in reading screen ReadActivity on the book file.
package com.dangdang.reader.dread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class a_2 {

    /**
     * 打开书籍的参数
     */
    public static class b_2 {
        String bookId;
        String bookName;
        String bookFile;
        String author;
        String userId;
        String cacheDir;
        String coverUrl;
        String key;
        String readProgress;
        int bookType;
        int readMode;
        boolean useOriginalPath;
        boolean extractText;
        boolean recordHistory;

        public b_2 c(int bookType) {
            this.bookType = bookType;
            return this;
        }

        public b_2 d(String author) {
            this.author = author;
            return this;
        }

        public b_2 c(String userId) {
            this.userId = userId;
            return this;
        }

        public b_2 g(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public b_2 h(String bookFile) {
            this.bookFile = bookFile;
            return this;
        }

        public b_2 e(String bookId) {
            this.bookId = bookId;
            return this;
        }

        public b_2 f(String bookName) {
            this.bookName = bookName;
            return this;
        }

        public b_2 j(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public b_2 k(String key) {
            this.key = key;
            return this;
        }

        public b_2 e(boolean useOriginalPath) {
            this.useOriginalPath = useOriginalPath;
            return this;
        }

        public b_2 i(String readProgress) {
            this.readProgress = readProgress;
            return this;
        }

        public b_2 d(int readMode) {
            this.readMode = readMode;
            return this;
        }

        public b_2 f(boolean extractText) {
            this.extractText = extractText;
            return this;
        }

        public b_2 g(boolean recordHistory) {
            this.recordHistory = recordHistory;
            return this;
        }
    }

    /**
     * Starts the reading screen on builder's book.
     */
    public void a(Context context, b_2 builder) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(ReadActivity.EXTRA_BOOK_ID, builder.bookId);
        intent.putExtra(ReadActivity.EXTRA_BOOK_NAME, builder.bookName);
        intent.putExtra(ReadActivity.EXTRA_BOOK_FILE, builder.bookFile);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
