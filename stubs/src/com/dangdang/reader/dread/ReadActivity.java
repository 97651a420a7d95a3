// Stand-in for the reader module's reading screen (no paginated rendering): shows the book's name and its chapters'
// text in spine order; on close records the reading time, syncs the progress, posts ReadBookEvent, clears DDConstants.isRead.
package com.dangdang.reader.dread;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.reader.base.BaseReaderActivity;
import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.ChapterPart;
import com.dangdang.reader.dread.core.epub.ReaderEngine;
import com.dangdang.reader.dread.data.ReadInfo;
import com.dangdang.reader.dread.data.ReadTimes;
import com.dangdang.reader.dread.service.ReadTimesDao;
import com.dangdang.reader.event.ReadBookEvent;
import com.dangdang.reader.request.CloudSyncProgressRequest;
import com.dangdang.reader.utils.DDConstants;
import com.dangdang.zframework.network.request.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ReadActivity extends BaseReaderActivity {
    static final String EXTRA_BOOK_ID = "book_id";
    static final String EXTRA_BOOK_NAME = "book_name";
    static final String EXTRA_BOOK_FILE = "book_file";
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:-]+)\\s*=\\s*[\"']([^\"']*)[\"']");

    private static RequestManager requestManager;

    private ScrollView scrollView;
    private TextView textView;
    private String bookId;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        final String bookFile = getIntent().getStringExtra(EXTRA_BOOK_FILE);
        String bookName = getIntent().getStringExtra(EXTRA_BOOK_NAME);
        startTime = System.currentTimeMillis();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(bookName != null ? bookName : new File(bookFile).getName());
        titleView.setTextSize(20);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        loadingView = new ProgressBar(this);
        root.addView(loadingView);
        textView = new TextView(this);
        textView.setTextSize(16);
        scrollView = new ScrollView(this);
        scrollView.addView(textView);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        ReadInfo readInfo = new ReadInfo();
        readInfo.setBookFile(bookFile);
        readInfo.setDefaultPid(bookId);
        ReaderEngine.getInstance().setReadInfo(readInfo);

        new Thread(new Runnable() {
            @Override
            public void run() {
                final BookReader book = new BookReader();
                String text;
                try {
                    text = readBook(new File(bookFile), book);
                } catch (IOException e) {
                    text = e.toString();
                }
                final String shown = text;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        ReaderEngine.getInstance().setBook(book);
                        textView.setText(shown);
                        hideLoading();
                    }
                });
            }
        }, "read-book").start();
    }

    @Override
    protected void onDestroy() {
        long endTime = System.currentTimeMillis();
        ReadTimes readTimes = new ReadTimes();
        readTimes.setProductId(bookId);
        readTimes.setStartTime(startTime);
        readTimes.setEndTime(endTime);
        new ReadTimesDao().addReadTimes(readTimes);
        double percent = readPercent();
        syncProgress(percent, endTime - startTime);
        EventBus.getDefault().post(new ReadBookEvent(Integer.parseInt(bookId), endTime - startTime, percent));
        DDConstants.isRead = false;
        ReaderEngine.getInstance().setBook(null);
        ReaderEngine.getInstance().setReadInfo(null);
        super.onDestroy();
    }

    /**
     * Sends the reading progress to the server, as the reader's cloud sync does.
     */
    private void syncProgress(double percent, long readingTime) {
        if (requestManager == null) {
            requestManager = new RequestManager(getApplicationContext());
            requestManager.start();
        }
        JSONObject info = new JSONObject();
        info.put("productId", bookId);
        info.put("percent", percent);
        info.put("readingTime", readingTime);
        requestManager.add(new CloudSyncProgressRequest(info.toJSONString(), null));
    }

    /**
     * How far the text has been scrolled, 0-100; a text that fits on the screen counts as read.
     */
    private double readPercent() {
        if (textView.getText().length() == 0) {
            return 0;
        }
        int range = textView.getHeight() - scrollView.getHeight();
        return range <= 0 ? 100 : Math.min(100.0, scrollView.getScrollY() * 100.0 / range);
    }

    /**
     * Reads the chapters into book (one page per chapter) and returns their text.
     */
    private static String readBook(File file, BookReader book) throws IOException {
        ZipFile zip = new ZipFile(file);
        try {
            List<ChapterPart> chapters = new ArrayList<ChapterPart>();
            List<BookReader.ChapterItem> items = new ArrayList<BookReader.ChapterItem>();
            StringBuilder text = new StringBuilder();
            for (String path : chapterPaths(zip)) {
                ZipEntry entry = zip.getEntry(path);
                if (entry == null) {
                    continue;
                }
                String html = read(zip, entry).replaceAll("(?is)<\\?xml.*?\\?>|<!DOCTYPE.*?>|<head.*?</head>|<script.*?</script>|<style.*?</style>", "");
                String chapterText = Html.fromHtml(html).toString().trim();
                int page = chapters.size() + 1;
                chapters.add(new ChapterPart(path, page, page));
                BookReader.ChapterItem item = new BookReader.ChapterItem();
                item.fullSrc = path;
                item.pageIndex = page;
                item.lableText = chapterText.split("\n", 2)[0];
                items.add(item);
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(chapterText);
            }
            book.setChapterList(chapters);
            book.setChapterItems(items);
            return text.toString();
        } finally {
            zip.close();
        }
    }

    /**
     * The content files in the order of the OPF spine; without one, the .xhtml/.html entries by name.
     */
    private static List<String> chapterPaths(ZipFile zip) throws IOException {
        List<String> paths = new ArrayList<String>();
        ZipEntry container = zip.getEntry("META-INF/container.xml");
        Matcher rootFile = container == null ? null
                : Pattern.compile("full-path\\s*=\\s*[\"']([^\"']+)[\"']").matcher(read(zip, container));
        if (rootFile != null && rootFile.find() && zip.getEntry(rootFile.group(1)) != null) {
            String opfPath = rootFile.group(1);
            String opf = read(zip, zip.getEntry(opfPath));
            String dir = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
            Map<String, String> hrefs = new HashMap<String, String>();
            Matcher item = Pattern.compile("<item\\b[^>]*>").matcher(opf);
            while (item.find()) {
                Map<String, String> attrs = attributes(item.group());
                hrefs.put(attrs.get("id"), attrs.get("href"));
            }
            Matcher itemref = Pattern.compile("<itemref\\b[^>]*>").matcher(opf);
            while (itemref.find()) {
                String href = hrefs.get(attributes(itemref.group()).get("idref"));
                if (href != null) {
                    paths.add(dir + href);
                }
            }
        }
        if (paths.isEmpty()) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String name = entry.getName().toLowerCase();
                if (name.endsWith(".xhtml") || name.endsWith(".html") || name.endsWith(".htm")) {
                    paths.add(entry.getName());
                }
            }
            Collections.sort(paths);
        }
        return paths;
    }

    private static Map<String, String> attributes(String tag) {
        Map<String, String> attrs = new HashMap<String, String>();
        Matcher m = ATTRIBUTE.matcher(tag);
        while (m.find()) {
            attrs.put(m.group(1), m.group(2));
        }
        return attrs;
    }

    private static String read(ZipFile zip, ZipEntry entry) throws IOException {
        InputStream in = zip.getInputStream(entry);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
