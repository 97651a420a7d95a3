// Stand-in for the reader engine's chapter service (no page layout), bound by ChapterServiceManager through the action
// "BindChapterLoadService": its binder loads the chapter files of the open book and answers on the caller's handler.
package com.dangdang.reader.dread.chapter;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.ChapterPart;
import com.dangdang.reader.dread.core.epub.ReaderEngine;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChapterLoadService extends Service {
    /** A chapter is loaded: obj is its text, arg1 its page in the book (0 when it is not in the open book). */
    public static final int MSG_CHAPTER_LOADED = 1;
    /** A chapter can't be read: obj is its path. */
    public static final int MSG_CHAPTER_FAILED = 2;

    private final Loader loader = new Loader();

    @Override
    public IBinder onBind(Intent intent) {
        return loader;
    }

    private static class Loader extends Binder implements ChapterLoader {
        /** chapters read ahead by preloadChapter, by path */
        private final Map<String, String> preloaded = new HashMap<String, String>();

        /** One page per chapter: the chapters startChapterIndex..endChapterIndex of the open book, in order. */
        @Override
        public void loadPages(String pid, int startChapterIndex, int endChapterIndex, Handler handler, int startPageIndex, int endPageIndex) {
            BookReader book = ReaderEngine.getInstance().getBookReader();
            for (int i = startChapterIndex; book != null && i <= endChapterIndex; i++) {
                ChapterPart chapter = book.getChapterByIndex(i);
                if (chapter != null) {
                    loadChapter(pid, chapter.getPath(), handler);
                }
            }
        }

        @Override
        public synchronized void loadChapter(String pid, String chapterPath, Handler handler) {
            String text = preloaded.remove(chapterPath);
            if (text == null) {
                text = read(chapterPath);
            }
            BookReader book = ReaderEngine.getInstance().getBookReader();
            ChapterPart chapter = book != null ? book.getChapterByPath(chapterPath) : null;
            handler.sendMessage(text == null ? handler.obtainMessage(MSG_CHAPTER_FAILED, chapterPath)
                    : handler.obtainMessage(MSG_CHAPTER_LOADED, chapter != null ? chapter.getStartIndexInBook() : 0, 0, text));
        }

        @Override
        public synchronized void preloadChapter(String pid, String chapterPath, Handler handler) {
            String text = read(chapterPath);
            if (text != null) {
                preloaded.put(chapterPath, text);
            }
        }

        private static String read(String path) {
            try {
                return ChapterLoaderHolder.read(new File(path));
            } catch (IOException e) {
                return null;
            }
        }
    }
}
