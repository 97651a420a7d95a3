// Stand-in for the reader engine's chapter store of books sold by chapter (the engine is not rebuilt): a part book is
// the directory of its read info, one <chapterId>.html file per chapter; the list answers the caller's callback.
package com.dangdang.reader.dread.chapter;

import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.ChapterPart;
import com.dangdang.reader.dread.core.epub.ReaderEngine;
import com.dangdang.reader.dread.data.ReadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChapterLoaderHolder implements ChapterStore {
    private static final ChapterLoaderHolder INSTANCE = new ChapterLoaderHolder();
    private static final Pattern TITLE = Pattern.compile("(?is)<title>(.*?)</title>");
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
        loadChapterList(pid, startIndex, mode == MODE_ALL ? Integer.MAX_VALUE : endIndex, callback);
    }

    /**
     * The chapters startIndex..endIndex (both included) of the open part book, one page each.
     */
    @Override
    public void loadChapterList(String pid, int startIndex, int endIndex, ChapterCallback callback) {
        synchronized (this) {
            this.callback = callback;
        }
        File[] files = chapterFiles();
        if (files.length == 0) {
            callback.onLoadFailed(-1, "no chapters for " + pid);
            return;
        }
        List<ChapterPart> chapters = new ArrayList<ChapterPart>();
        List<BookReader.ChapterItem> items = new ArrayList<BookReader.ChapterItem>();
        try {
            for (int i = Math.max(0, startIndex); i <= Math.min(endIndex, files.length - 1); i++) {
                String path = files[i].getAbsolutePath();
                chapters.add(new PartChapter(chapterId(files[i]), path, i + 1, i + 1));
                BookReader.ChapterItem item = new BookReader.ChapterItem();
                Matcher title = TITLE.matcher(read(files[i]));
                item.lableText = title.find() ? title.group(1).trim() : files[i].getName();
                item.fullSrc = path;
                item.pageIndex = i + 1;
                items.add(item);
            }
        } catch (IOException e) {
            callback.onLoadFailed(-1, e.toString());
            return;
        }
        callback.onChaptersLoaded(0, files.length, items, chapters, items);
    }

    @Override
    public boolean isCached(String pid) {
        return chapterFiles().length > 0;
    }

    /** The chapter files of the open book, in chapter id order. */
    private static File[] chapterFiles() {
        ReadInfo info = ReaderEngine.getInstance().getReadInfo();
        File[] files = info == null || info.getBookFile() == null ? null : new File(info.getBookFile()).listFiles();
        List<File> chapters = new ArrayList<File>();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().endsWith(HTML_SUFFIX) && chapterId(file) >= 0) {
                chapters.add(file);
            }
        }
        File[] sorted = chapters.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return chapterId(a) - chapterId(b);
            }
        });
        return sorted;
    }

    private static int chapterId(File file) {
        try {
            return Integer.parseInt(file.getName().substring(0, file.getName().length() - HTML_SUFFIX.length()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } finally {
            in.close();
        }
    }
}
