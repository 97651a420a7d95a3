// Stand-in for the reader engine's chapter store of books sold by chapter (the engine and its chapter
// service are not rebuilt): keeps the caller's callback and answers that no chapter list can be loaded.
package com.dangdang.reader.dread.chapter;

public class ChapterLoaderHolder implements ChapterStore {
    private static final ChapterLoaderHolder INSTANCE = new ChapterLoaderHolder();
    private ChapterCallback callback;

    public static ChapterLoaderHolder getInstance() {
        return INSTANCE;
    }

    public synchronized ChapterCallback getCallback() {
        return callback;
    }

    public synchronized void clear() {
        callback = null;
    }

    @Override
    public void loadChapters(String pid, int startIndex, int endIndex, int mode, ChapterCallback callback) {
        loadChapterList(pid, startIndex, endIndex, callback);
    }

    @Override
    public void loadChapterList(String pid, int startIndex, int endIndex, ChapterCallback callback) {
        synchronized (this) {
            this.callback = callback;
        }
        callback.onLoadFailed(-1, "no chapter source for " + pid);
    }

    @Override
    public boolean isCached(String pid) {
        return false;
    }
}
