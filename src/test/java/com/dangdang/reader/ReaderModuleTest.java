/*
 * Robolectric tests of the reader module. Each test builds its input in place (zipped books,
 * part-book directories, objects parsed from JSON with Gson) and checks results through public
 * calls. Several tests install a book or read info in the ReaderEngine singleton and clear it in a
 * finally block, so that state does not leak into other tests. Work that runs on other threads is
 * awaited with waitUntil from the AppTestBase superclass, and the progress test also reads the
 * server state that class keeps.
 */
package com.dangdang.reader;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dangdang.reader.buybook.BuyBookDao;
import com.dangdang.reader.cloud.model.ServerBook;
import com.dangdang.reader.dread.ReadActivity;
import com.dangdang.reader.dread.adapter.BookMarkAdapter;
import com.dangdang.reader.dread.adapter.BookNoteAdapter;
import com.dangdang.reader.dread.adapter.DirAdapter;
import com.dangdang.reader.dread.adapter.FontAdapter;
import com.dangdang.reader.dread.adapter.SearchResultAdapter;
import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.ChapterPart;
import com.dangdang.reader.dread.book.impl.PayBookReader;
import com.dangdang.reader.dread.book.part.PartBookReader;
import com.dangdang.reader.dread.buy.BuyDialogManager;
import com.dangdang.reader.dread.chapter.BuyResponse;
import com.dangdang.reader.dread.chapter.ChapterLoaderHolder;
import com.dangdang.reader.dread.chapter.ChapterServiceManager;
import com.dangdang.reader.dread.chapter.PartChapter;
import com.dangdang.reader.dread.chapter.PartReadLoader;
import com.dangdang.reader.dread.core.base.PageJumpRequest;
import com.dangdang.reader.dread.core.epub.ReaderEngine;
import com.dangdang.reader.dread.data.BookMark;
import com.dangdang.reader.dread.data.BookMarkDataWrapper;
import com.dangdang.reader.dread.data.BookNote;
import com.dangdang.reader.dread.data.BookNoteDataWrapper;
import com.dangdang.reader.dread.data.OneSearch;
import com.dangdang.reader.dread.data.PartReadInfo;
import com.dangdang.reader.dread.data.ReadInfo;
import com.dangdang.reader.dread.data.ReadTimes;
import com.dangdang.reader.dread.media.MediaInfo;
import com.dangdang.reader.dread.server.LocalServer;
import com.dangdang.reader.dread.server.ServeRequest;
import com.dangdang.reader.dread.service.ReadTimesDao;
import com.dangdang.reader.request.ApiConstants;
import com.dangdang.reader.request.CloudSyncProgressRequest;
import com.dangdang.reader.request.RequestData;
import com.dangdang.reader.shelf.model.Book;
import com.dangdang.reader.shelf.model.BookCategory;
import com.dangdang.reader.shelf.model.BookGroup;
import com.dangdang.zframework.network.download.DownloadConstants;
import com.dangdang.zframework.network.request.RequestManager;
import com.google.gson.Gson;
import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.AppTestBase;
import com.ralrato.parentbase.bean.FontBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader module's own parts, each through its public calls on input made here. */
public class ReaderModuleTest extends AppTestBase {

    /**
     * Serves an entry of a zipped book over the local HTTP server, once as a byte range and once
     * whole.
     */
    @Test
    public void localServerServesAFileOfTheBookWithRanges() throws Exception {
        // Each byte equals its index, so any returned slice can be compared directly with a slice
        // of the source array.
        byte[] audio = new byte[100];
        for (int i = 0; i < audio.length; i++) {
            audio[i] = (byte) i;
        }
        File book = zip("book.epub", "OEBPS/audio/a.mp3", audio);
        ReadInfo info = new ReadInfo();
        info.setBookFile(book.getPath());
        // The engine holds the zipped book before the server opens the entry inside it. The
        // finally block clears the engine again.
        ReaderEngine.getInstance().setReadInfo(info);
        File target = new File(app().getCacheDir(), "a.mp3");
        LocalServer server = new LocalServer();
        // A one-element array lets the lambda record the open result.
        boolean[] opened = new boolean[1];
        server.open("OEBPS/audio/a.mp3", target.getPath(), MediaInfo.MediaType2.Audio, ServeRequest.SourceType.FileInner, 0,
                o -> opened[0] = o);
        try {
            assertTrue(opened[0]);
            HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl()).openConnection();
            // The range 10-19 is inclusive, so the body should equal source bytes 10 up to, but
            // not including, 20, and Content-Range reports the full length of 100.
            c.setRequestProperty("Range", "bytes=10-19");
            assertEquals(206, c.getResponseCode());
            assertEquals("bytes 10-19/100", c.getHeaderField("Content-Range"));
            assertArrayEquals(Arrays.copyOfRange(audio, 10, 20), read(c.getInputStream()));
            // A fresh connection without a Range header checks that the server still answers after
            // the partial request and returns the whole entry with status 200.
            c = (HttpURLConnection) new URL(server.getUrl()).openConnection();
            assertEquals(200, c.getResponseCode());
            assertArrayEquals(audio, read(c.getInputStream()));
        } finally {
            server.close();
            ReaderEngine.getInstance().setReadInfo(null);
        }
    }

    @Test
    public void readTimesAreStoredAndReturnedByBook() {
        ReadTimesDao dao = new ReadTimesDao();
        // Two sessions go to book "12" and one to book "5". The times are plain millisecond
        // values.
        dao.addReadTimes(times("12", 1000, 61000));
        dao.addReadTimes(times("12", 70000, 90000));
        dao.addReadTimes(times("5", 100000, 160000));
        List<ReadTimes> book12 = dao.getReadTimesByProductId("12");
        assertEquals(2, book12.size());
        // Index 1 is the second session added for the book, so for this data the results come back
        // in insertion order.
        assertEquals(70000, book12.get(1).getStartTime());
        assertEquals(90000, book12.get(1).getEndTime());
        assertEquals(3, dao.getAllReadTimes().size());
        // Deleting by product id removes both sessions of book "12" and leaves only book "5".
        dao.deleteByProductId("12");
        assertTrue(dao.getReadTimesByProductId("12").isEmpty());
        assertEquals("5", dao.getAllReadTimes().get(0).getProductId());
    }

    @Test
    public void boughtBooksAreStoredGroupedAndListed() {
        BuyBookDao dao = BuyBookDao.getInstance(app());
        try {
            // Book 101 carries a category and full-book flags; book 102 has neither.
            dao.addBooks(Arrays.asList(
                    new Gson().fromJson("{mediaId:'101',title:'小狐狸的灯笼',authorPenname:'林小溪',coverPic:'c101',mediaType:1,"
                            + "isFull:1,isWholeAuthority:1,categorys:'童话'}", ServerBook.class),
                    new Gson().fromJson("{mediaId:'102',title:'长城的故事',authorPenname:'马远',coverPic:'c102',mediaType:2}", ServerBook.class)));
            List<Book> shelf = dao.getShelfBooks();
            // The book added later comes first on the shelf, and the book without a category lands
            // in the "未分组" group.
            assertEquals(Arrays.asList("102", "101"), Arrays.asList(shelf.get(0).getMediaId(), shelf.get(1).getMediaId()));
            assertEquals("未分组", shelf.get(0).getGroupType().getName());
            assertEquals("童话", shelf.get(1).getGroupType().getName());
            assertEquals(Book.BookType.BOOK_TYPE_IS_FULL_YES, shelf.get(1).getBookType());
            List<BookCategory> categories = dao.getCategories();
            assertEquals(1, categories.size());
            // Both books end up in the single category entry.
            assertEquals("1001", categories.get(0).group.getName());
            assertEquals(2, categories.get(0).books.size());
            assertEquals("102", dao.searchBooks("马远").get(0).getMediaId());

            Book removed = new Book();
            removed.setMediaId("102");
            // Updating book 102 with buy type "9999" removes it from the shelf and from the
            // category's book list.
            removed.setBuyType("9999");
            BookGroup group = new BookGroup();
            group.setName("未分组");
            removed.setGroupType(group);
            dao.updateBooks(Arrays.asList(removed));
            assertEquals(1, dao.getShelfBooks().size());
            assertEquals(1, dao.getCategories().get(0).books.size());
        } finally {
            // Closing in finally releases the DAO even when an assertion fails.
            dao.close();
        }
    }

    /**
     * Binds the chapter service the manifest registers and checks that it answers chapter and page
     * loads through a Handler.
     */
    @Test
    public void chapterServiceIsBoundAndAnswersLoads() throws Exception {
        // Two chapter files with ids 1 and 2 become the engine's current book.
        File dir = partBook("第一章 起风了", "第二章 放风筝");
        BookReader book = new BookReader();
        book.setChapterList(Arrays.<ChapterPart>asList(new PartChapter(1, new File(dir, "1.html").getPath(), 1, 1),
                new PartChapter(2, new File(dir, "2.html").getPath(), 2, 2)));
        ReaderEngine.getInstance().setBook(book);
        // the system: it finds the service the manifest registers for the action, starts it and hands over its binder
        Intent intent = new Intent("BindChapterLoadService").setPackage(app().getPackageName());
        ResolveInfo found = app().getPackageManager().resolveService(intent, 0);
        assertNotNull("no service answers BindChapterLoadService", found);
        Service service = Robolectric.buildService(Class.forName(found.serviceInfo.name).asSubclass(Service.class), intent).create().get();
        // bindService for this intent is made to deliver the binder of the service created above.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name), service.onBind(intent));
        try {
            ChapterServiceManager manager = ChapterServiceManager.getInstance();
            manager.bindService2(app());
            // Binding completes asynchronously, so the test waits until the manager exposes a
            // loader.
            waitUntil("bound", () -> ChapterServiceManager.getLoader() != null);
            List<Message> answers = new ArrayList<>();
            // Each message is copied with Message.obtain, because the one handed to the callback
            // is recycled after dispatch.
            Handler handler = new Handler(Looper.getMainLooper(), m -> answers.add(Message.obtain(m)));
            manager.loadChapter("77", new File(dir, "2.html").getPath(), handler);
            manager.loadPages("77", 0, 1, handler, 0, 0);
            // Waits for exactly three replies from one chapter load and one page load.
            waitUntil("answers", () -> answers.size() == 3);
            // The first reply carries chapter 2's id in arg1 and its text, and the third repeats
            // the first reply's object.
            assertEquals(2, answers.get(0).arg1);
            assertTrue(String.valueOf(answers.get(0).obj).contains("放风筝"));
            assertTrue(String.valueOf(answers.get(1).obj).contains("起风了"));
            assertEquals(answers.get(0).obj, answers.get(2).obj);
        } finally {
            ReaderEngine.getInstance().setBook(null);
        }
    }

    @Test
    public void partReadLoaderOpensThePartBookWithItsChapters() throws Exception {
        File dir = partBook("第一章 小雨", "第二章 彩虹", "第三章 晴天");
        // Renaming the third file to 7.html checks that chapter ids come from file names, not from
        // their order.
        new File(dir, "3.html").renameTo(new File(dir, "7.html"));
        PartReadInfo info = new PartReadInfo();
        info.setBookFile(dir.getPath());
        info.setDefaultPid("88");
        info.setIndexOrder(2);
        PartBookReader reader = new PartBookReader();
        PartReadLoader loader = new PartReadLoader(app(), reader);
        loader.startRead(info);
        BookReader opened = ReaderEngine.getInstance().getBookReader();
        assertSame(reader, opened);
        assertEquals(7, ((PartChapter) opened.getChapterByIndex(2)).getId());
        assertEquals("第三章 晴天", opened.getChapterName(opened.getChapterByIndex(2)));
        assertEquals(3, opened.getChapterByIndex(2).getStartIndexInBook());
        assertEquals(2, info.getIndexOrder());
        // Release must clear the engine's book and the chapter loader callback.
        loader.release();
        assertNull(ReaderEngine.getInstance().getBook());
        assertNull(ChapterLoaderHolder.getInstance().getCallback());
    }

    /**
     * Checks the whole-book and per-chapter buy dialogs against the balance, including when the
     * recharge button shows.
     */
    @Test
    public void buyDialogsShowThePriceAgainstTheBalance() throws Exception {
        // The activity is launched with a book id and a one-entry zip as its book file.
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, new Intent(app(), ReadActivity.class)
                .putExtra("book_id", "88").putExtra("book_file", zip("part.epub", "a.txt", new byte[1]).getPath())).setup().get();
        BuyDialogManager.getInstance().reset();
        BuyDialogManager.getInstance().setContext(reader);
        // A book price of 500 against balances of 200 + 100 = 300 shows the recharge button.
        // updateBalance(300, …) then raises the shown balance to 600, which hides it.
        BuyDialogManager.getInstance().showBuyDialog(new Gson().fromJson("{code:0,partBuyInfo:{buyType:1,bookName:'星星的地图',"
                + "bookPrice:500,chapterId:7,chapterName:'第二章 彩虹',chapterPrice:80,mainBalance:200,bonusBalance:100}}", BuyResponse.class), false);
        View full = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("星星的地图", "500铃铛", "300铃铛"), texts(full).subList(0, 3));
        assertEquals(View.VISIBLE, full.findViewById(R.id.dialog_buy_chapter_recharge).getVisibility());
        BuyDialogManager.getInstance().updateBalance(300, 0, 0);
        assertEquals("600铃铛", ((TextView) full.findViewById(R.id.dialog_buy_chapter_balance_tv)).getText().toString());
        assertEquals(View.GONE, full.findViewById(R.id.dialog_buy_chapter_recharge).getVisibility());

        // Switching to buying by chapter opens a second dialog priced at the chapter's 80. A
        // balance of 50 then brings the recharge button back.
        full.findViewById(R.id.dialog_buy_chapter_by_chapter).performClick();
        Dialog chapter = ShadowDialog.getLatestDialog();
        assertTrue(chapter.isShowing());
        assertEquals(Arrays.asList("第二章 彩虹", "80铃铛", "600铃铛"), texts(chapter.getWindow().getDecorView()).subList(0, 3));
        assertEquals(View.GONE, chapter.findViewById(R.id.dialog_buy_chapter_recharge).getVisibility());
        BuyDialogManager.getInstance().updateBalance(50, 0, 1);
        assertEquals(View.VISIBLE, chapter.findViewById(R.id.dialog_buy_chapter_recharge).getVisibility());
        // Resetting the singleton keeps this dialog state out of other tests.
        BuyDialogManager.getInstance().reset();
    }

    /**
     * Sends reading progress for five books in turn, then an unknown one, and checks the server's
     * stored values and its refusal.
     */
    @Test
    public void readingProgressReachesTheServer() {
        // storeLogin, from the base class, saves the login for parent 1006 before any request is
        // sent.
        storeLogin(1006, "seed-token-1006");
        RequestManager manager = new RequestManager(app());
        manager.start();
        List<Message> answers = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> answers.add(Message.obtain(m)));
        try {
            // more syncs than the queue has network threads, one after another
            for (int book = 1; book <= 5; book++) {
                int sent = book;
                // The percent is book × 10 + 2.5, so book 5 sends 52.5, which is checked on the
                // server afterwards.
                manager.add(new CloudSyncProgressRequest("{\"productId\":\"" + book + "\",\"percent\":" + (book * 10 + 2.5)
                        + ",\"readingTime\":90000}", handler));
                // Each sync waits for its own answer before the next one is queued.
                waitUntil("synced " + book, () -> answers.size() == sent);
                assertEquals(ApiConstants.CODE_101, answers.get(book - 1).what);
            }
            // The server's stored progress is read while holding its lock.
            synchronized (server) {
                JSONObject progress = parent(1006).getJSONObject("readProgress").getJSONObject("5");
                assertEquals(52.5, progress.getDoubleValue("percent"), 0);
                assertEquals(90000, progress.getLongValue("readingTime"));
            }
            // An unknown product id is refused with code 102 and the server's error message.
            manager.add(new CloudSyncProgressRequest("{\"productId\":\"999\",\"percent\":1}", handler));
            waitUntil("refused", () -> answers.size() == 6);
            assertEquals(ApiConstants.CODE_102, answers.get(5).what);
            assertEquals("阅读进度有误", ((RequestData) answers.get(5).obj).getStatus().errorMessage);
        } finally {
            // Stopping the manager in finally ends its request queue even when an assertion fails.
            manager.stop();
        }
    }

    @Test
    public void catalogShowsChaptersWithTheirPagesAndMarksTheCurrentOne() {
        BookReader book = new BookReader();
        // Chapter c1 spans indexes 1–4 and c2 spans 5–9. The page numbers the catalog shows are
        // these start indexes.
        book.setChapterList(Arrays.asList(new ChapterPart("c1.xhtml", 1, 4), new ChapterPart("c2.xhtml", 5, 9)));
        ReaderEngine.getInstance().setBook(book);
        try {
            PageJumpRequest jump = new PageJumpRequest();
            jump.setChapter(book.getChapterByIndex(1));
            // Moves the engine to the second chapter, so the catalog marks it as current.
            ReaderEngine.getInstance().getDispatcher().gotoPage(jump);
            DirAdapter catalog = new DirAdapter(app());
            catalog.setLockedMode(true);
            // Only the third item has a pay-tip index of 0, and only its row is asserted to show
            // the lock in locked mode.
            catalog.setNavPoints(Arrays.asList(item("第一章", "c1.xhtml", -1), item("第二章", "c2.xhtml", -1), item("后面的章节", "c3.xhtml", 0)));
            View first = catalog.getView(0, null, null), second = catalog.getView(1, null, null), tip = catalog.getView(2, null, null);
            assertEquals(Arrays.asList("第一章", "1"), texts(first));
            assertEquals(Arrays.asList("第二章", "5"), texts(second));
            int highlight = app().getResources().getColor(R.color.blue_2390ec);
            assertEquals(highlight, ((TextView) second.findViewById(R.id.read_dmn_ditem_text)).getCurrentTextColor());
            // The first row is only checked to use a colour other than the highlight.
            assertTrue(highlight != ((TextView) first.findViewById(R.id.read_dmn_ditem_text)).getCurrentTextColor());
            assertEquals(View.VISIBLE, tip.findViewById(R.id.read_dmn_ditem_lock).getVisibility());
            assertEquals(Arrays.asList("后面的章节"), texts(tip));
        } finally {
            ReaderEngine.getInstance().setBook(null);
        }
    }

    @Test
    public void bookmarkAndNoteListsShowChapterRowsAndTheirEntries() {
        BookReader book = new BookReader();
        book.setChapterList(Arrays.asList(new ChapterPart("c1.xhtml", 1, 4), new ChapterPart("c2.xhtml", 5, 9)));
        BookReader.ChapterItem second = item("第二章 回信", "c2.xhtml", -1);
        book.setChapterItems(Arrays.asList(item("第一章 开张啦", "c1.xhtml", -1), second));
        ReaderEngine.getInstance().setBook(book);
        try {
            // A wrapper without data is asserted to render as a chapter heading row, and one with
            // data as an entry row.
            BookMarkDataWrapper head = new BookMarkDataWrapper();
            head.chapterIndex = 1;
            BookMarkDataWrapper mark = new BookMarkDataWrapper();
            mark.chapterIndex = 1;
            mark.data = new BookMark();
            mark.data.chapterIndex = 1;
            mark.data.markText = "白兔想了一整夜";
            // Five minutes ago is expected as relative text; the note further down uses three
            // hours.
            mark.data.markTime = System.currentTimeMillis() - 5 * 60000;
            BookMarkAdapter marks = new BookMarkAdapter(app(), Arrays.asList(head, mark), book);
            assertEquals(Arrays.asList("第二章 回信"), texts(marks.getView(0, null, null)));
            // The trailing "5" is the start index of chapter index 1.
            assertEquals(Arrays.asList("白兔想了一整夜", "5分钟前", "5"), texts(marks.getView(1, null, null)));

            BookNoteDataWrapper chapter = new BookNoteDataWrapper();
            chapter.chapterName = "第一章 开张啦";
            BookNoteDataWrapper note = new BookNoteDataWrapper();
            note.data = new BookNote();
            note.data.sourceText = "门口挂着一块亮晶晶的牌子";
            note.data.noteText = "想象一下牌子的样子";
            note.data.noteTime = System.currentTimeMillis() - 3 * 3600000;
            BookNoteAdapter notes = new BookNoteAdapter(app(), Arrays.asList(chapter, note), book);
            assertEquals(Arrays.asList("第一章 开张啦"), texts(notes.getView(0, null, null)));
            // The note row shows the note, the source text, its age and "1", the start index of
            // the first chapter.
            assertEquals(Arrays.asList("笔记：想象一下牌子的样子", "门口挂着一块亮晶晶的牌子", "3小时前", "1"), texts(notes.getView(1, null, null)));
            // Exported text ends each chapter heading with CRLF.
            assertTrue(notes.exportNotesText().contains("第一章 开张啦\r\n"));
        } finally {
            ReaderEngine.getInstance().setBook(null);
        }
    }

    @Test
    public void searchResultsShowTheChapterAndHighlightTheKeyword() {
        BookReader book = new BookReader();
        book.setChapterList(Arrays.asList(new ChapterPart("c1.xhtml", 1, 4)));
        book.setChapterItems(Arrays.asList(item("第一章 一粒种子", "c1.xhtml", -1)));
        ReaderEngine.getInstance().setBook(book);
        try {
            // The keyword starts at index 4 of the content, and setHighlightLength(3) sets its
            // length, so the coloured span covers those three characters.
            OneSearch hit = new Gson().fromJson("{chapter:{path:'c1.xhtml',startIndexInBook:1,endIndexInBook:4},"
                    + "content:'我是一粒向日葵的种子',keywordIndexInContent:4}", OneSearch.class);
            SearchResultAdapter results = new SearchResultAdapter(app(), new ArrayList<>(Arrays.asList(hit)));
            results.setHighlightLength(3);
            View row = results.getView(0, null, null);
            // The content is shown with three dots on each side.
            assertEquals(Arrays.asList("第一章 一粒种子", "...我是一粒向日葵的种子..."), texts(row));
            android.text.Spanned content = (android.text.Spanned) ((TextView) row.findViewById(R.id.reader_text_search_result_item_content_tv)).getText();
            Object[] spans = content.getSpans(0, content.length(), android.text.style.ForegroundColorSpan.class);
            assertEquals("向日葵", content.subSequence(content.getSpanStart(spans[0]), content.getSpanEnd(spans[0])).toString());
        } finally {
            ReaderEngine.getInstance().setBook(null);
        }
    }

    @Test
    public void fontListShowsTheDefaultFontAndEachDownloadState() {
        Gson gson = new Gson();
        FontBean done = gson.fromJson("{productId:'f1',productname:'楷体',fontSize:'3.2M'}", FontBean.class);
        done.status = DownloadConstants.Status.FINISH;
        FontBean loading = gson.fromJson("{productId:'f2',productname:'宋体',fontSize:'5.0M'}", FontBean.class);
        loading.status = DownloadConstants.Status.DOWNLOADING;
        loading.progress = 42;
        loading.totalSize = 100;
        FontBean failed = gson.fromJson("{productId:'f3',productname:'黑体',fontSize:'4.1M'}", FontBean.class);
        failed.status = DownloadConstants.Status.FAILED;
        // A default-font row comes before the three fonts, so the count is 4 and each font row is
        // shifted down by one.
        FontAdapter fonts = new FontAdapter(app(), null);
        fonts.setFonts(Arrays.asList(done, loading, failed));
        // The selected font's row is checked, and its download controls are hidden.
        fonts.setSelectedProductId("f1");
        assertEquals(4, fonts.getCount());
        View byDefault = fonts.getView(0, null, null);
        assertEquals(Arrays.asList("默认字体"), texts(byDefault));
        assertTrue(!((RadioButton) byDefault.findViewById(R.id.fragment_font_item_radiobtn)).isChecked());
        View chosen = fonts.getView(1, null, null);
        assertTrue(((RadioButton) chosen.findViewById(R.id.fragment_font_item_radiobtn)).isChecked());
        assertEquals(View.GONE, chosen.findViewById(R.id.fragment_font_item_download_container).getVisibility());
        // A download in progress shows the percentage from 42 of 100 bytes; a failed download
        // shows retry text.
        assertEquals(Arrays.asList("宋体", "5.0M", "42%"), texts(fonts.getView(2, null, null)));
        assertEquals(Arrays.asList("黑体", "4.1M", "重试"), texts(fonts.getView(3, null, null)));
    }

    // ---------------------------------------------------------------- helpers

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a read-time record for one book, with start and end in milliseconds.
     */
    private static ReadTimes times(String bookId, long start, long end) {
        ReadTimes times = new ReadTimes();
        times.setProductId(bookId);
        times.setStartTime(start);
        times.setEndTime(end);
        return times;
    }

    /**
     * Builds a chapter entry from a label, a source path and a pay-tip index.
     */
    private static PayBookReader.PayChapterItem item(String label, String src, int payTip) {
        PayBookReader.PayChapterItem item = new PayBookReader.PayChapterItem();
        item.lableText = label;
        item.fullSrc = src;
        item.paytipIndex = payTip;
        return item;
    }

    /** A zip with one entry. */
    private static File zip(String name, String entry, byte[] data) throws IOException {
        // The file is written to the cache directory, and a later call with the same name
        // overwrites it.
        File file = new File(app().getCacheDir(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(data);
        }
        return file;
    }

    /** A part book: its directory with one <id>.html per chapter, ids 1, 2, ... */
    private static File partBook(String... titles) throws IOException {
        // The directory name depends only on the chapter count, so two part books with the same
        // number of chapters share a directory.
        File dir = new File(app().getFilesDir(), "part" + titles.length);
        dir.mkdirs();
        for (int i = 0; i < titles.length; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, (i + 1) + ".html"))) {
                // Each title appears in both the head and the body, encoded as UTF-8.
                out.write(("<html><head><title>" + titles[i] + "</title></head><body><p>" + titles[i] + "</p></body></html>").getBytes("UTF-8"));
            }
        }
        return dir;
    }

    /**
     * Reads the stream to its end in 1 KB chunks, then closes it.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
