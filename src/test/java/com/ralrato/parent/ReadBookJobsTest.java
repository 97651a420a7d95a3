/*
 * Robolectric tests of downloading books, opening them in the reader and coming back from it, run
 * as user 1006. Each test puts books on the shelf or in the bought list first, opens the book's
 * details, and watches the read button's label change as the download proceeds. The reader is
 * built from the intent the details screen starts, then closed by hand. Tests that change a server
 * book record undo it in a finally block.
 */
package com.ralrato.parent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dangdang.reader.dread.ReadActivity;
import com.dangdang.reader.utils.DDConstants;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.ui.activity.BookDetailsActivity;
import com.ralrato.parent.ui.activity.BookGroupActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.utils.ManagerHolder;
import com.ralrato.parent.utils.storage.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloading books, opening them in the reader and coming back from it. */
public class ReadBookJobsTest extends AppTestBase {

    @Test
    public void readATrialBook() {
        // Book 3 is not bought, so it opens as a free trial.
        shelf(1006, 3, "");
        BookDetailsActivity details = fromShelf(startToMain(1006, "seed-token-1006"), "会说话的种子");
        TextView read = view(details, R.id.tv_book_details_trial_read);
        assertEquals("免费试读", read.getText().toString());
        click(read);
        waitUntil("downloaded", () -> "试读".equals(read.getText().toString()));
        click(read);
        ActivityController<ReadActivity> reader = reader(details);
        // The joined screen text must hold the first chapter's words, and the next asserts check
        // that later ones are missing.
        waitUntil("text", () -> text(reader).contains("我在泥土里等待"));
        assertTrue(text(reader).startsWith("会说话的种子"));
        assertFalse("a trial holds the first chapter only", text(reader).contains("发芽"));
        // Trials are saved under the app's own folder. The bought book in the next test goes to a
        // different download folder.
        assertTrue(reader.get().getIntent().getStringExtra("book_file").contains("/ralrato_parent/"));
    }

    @Test
    public void readABoughtBook() {
        // Marking the book bought first makes the details offer a full download instead of a
        // trial.
        bought(1006, 7);
        shelf(1006, 7, "");
        BookDetailsActivity details = fromShelf(startToMain(1006, "seed-token-1006"), "海底小侦探");
        TextView read = view(details, R.id.tv_book_details_trial_read);
        assertEquals("下载", read.getText().toString());
        click(read);
        waitUntil("downloaded", () -> "阅读".equals(read.getText().toString()));
        click(read);
        ActivityController<ReadActivity> reader = reader(details);
        // The last line of the last chapter, index 2, proves the whole book was loaded.
        String last = chapterText(7, 2);
        waitUntil("text", () -> text(reader).contains(last));
        String file = reader.get().getIntent().getStringExtra("book_file");
        assertTrue(file, file.contains("/lemon_download/"));
    }

    @Test
    public void updateABookWhoseFileChanged() {
        bought(1006, 7);
        shelf(1006, 7, "");
        MainActivity main = startToMain(1006, "seed-token-1006");
        BookDetailsActivity details = fromShelf(main, "海底小侦探");
        TextView read = view(details, R.id.tv_book_details_trial_read);
        click(read);
        waitUntil("downloaded", () -> "阅读".equals(read.getText().toString()));
        click(read);
        close(reader(details));
        // This is the server's live chapter record, so changing it changes the file the server
        // hands out.
        JSONObject chapter = book(7).getJSONArray("chapters").getJSONObject(0);
        String old = chapter.getString("text");
        try {
            synchronized (server) {
                // Changing the text changes the book file, so the details must offer an update.
                chapter.put("text", old + "\n小侦探又出发了。");
            }
            details.finish();
            BookDetailsActivity again = fromShelf(main, "海底小侦探");
            TextView update = view(again, R.id.tv_book_details_trial_read);
            assertEquals("更新", update.getText().toString());
            click(update);
            waitUntil("fetched again", () -> "阅读".equals(update.getText().toString()));
            click(update);
            ActivityController<ReadActivity> reader = reader(again);
            waitUntil("new text", () -> text(reader).contains("小侦探又出发了"));
        } finally {
            synchronized (server) {
                // Restores the text even if an assert failed, so later tests see the old book.
                chapter.put("text", old);
            }
        }
    }

    @Test
    public void closingTheReaderReturnsToTheGroup() {
        // The same name given with books 6 and 12 is the group the test opens next.
        shelf(1006, 6, "睡前故事", 12, "睡前故事");
        MainActivity main = startToMain(1006, "seed-token-1006");
        RecyclerView shelf = shelfTab(main);
        tap(shelf, position(shelf, "睡前故事"));
        BookGroupActivity group = next(main, BookGroupActivity.class);
        RecyclerView books = view(group, R.id.rv_book_group);
        int at = position(books, "狐狸和葡萄的后来");
        // The book is not first in the group before it is read, so the later move to position 0 is
        // a real change.
        assertNotEquals(0, at);
        tap(books, at);
        BookDetailsActivity details = next(group, BookDetailsActivity.class);
        waitUntil("details", () -> visibleTexts(details).contains("狐狸和葡萄的后来"));
        TextView read = view(details, R.id.tv_book_details_trial_read);
        click(read);
        waitUntil("downloaded", () -> "试读".equals(read.getText().toString()));
        click(read);
        ActivityController<ReadActivity> reader = reader(details);
        String text = chapterText(12, 0);
        waitUntil("the book's text", () -> text(reader).contains(text));
        // A second click while the reader is open only shows a toast and starts nothing.
        click(read);
        assertEquals("正在努力打开书籍...", toast());
        close(reader);
        // Closing the reader clears the shared reading flag. Without this, the last click could
        // not open the book again.
        assertFalse(DDConstants.isRead);
        assertEquals(0, position(books, "狐狸和葡萄的后来"));
        List<BookBean> saved = ManagerHolder.getInstance().queryByUserAndField("1006", "12");
        // Reading to the end stores 100 percent in the local record, and it is also sent to the
        // server's shelf entry.
        assertEquals(100.0, saved.get(0).percent, 0);
        waitUntil("progress synced", () -> shelfEntry(1006, 12).getDoubleValue("percent") == 100.0);
        click(read);
        // getNextStartedActivity removes the intents it returns, so only a new start ends this
        // wait.
        waitUntil("opens again", () -> shadowOf(details).getNextStartedActivity() != null);
    }

    @Test
    public void aBookWhoseFileIsWithdrawnHasNoResource() {
        shelf(1006, 4, "");
        BookDetailsActivity details = fromShelf(startToMain(1006, "seed-token-1006"), "恐龙去哪儿了");
        TextView read = view(details, R.id.tv_book_details_trial_read);
        JSONObject book = book(4);
        try {
            synchronized (server) {
                // With isExist at 0, the server has no file for this book.
                book.put("isExist", 0);
            }
            click(read);
            waitUntil("no resource", () -> "暂无资源".equals(read.getText().toString()));
            assertFalse(read.isEnabled());
            assertEquals("暂无资源", toast());
        } finally {
            synchronized (server) {
                book.put("isExist", 1);
            }
        }
    }

    @Test
    public void aFailedDownloadAsksToTryAgain() throws Exception {
        shelf(1006, 4, "");
        BookDetailsActivity details = fromShelf(startToMain(1006, "seed-token-1006"), "恐龙去哪儿了");
        TextView read = view(details, R.id.tv_book_details_trial_read);
        // the storage can't take the file: a plain file stands where the books' folder goes
        File folder = new File(StorageUtils.getBaseDir(details), "ralrato_parent");
        // createNewFile returns false if anything already has this name, so the assert also checks
        // that the folder did not exist before.
        assertTrue(folder.createNewFile());
        click(read);
        waitUntil("failed", () -> "下载失败，请重试".equals(toast()));
        // After a failed download, the label goes back to the free trial, so the user can retry.
        assertEquals("免费试读", read.getText().toString());
        assertTrue(folder.delete());
        click(read);
        waitUntil("downloaded", () -> "试读".equals(read.getText().toString()));
    }

    // ---------------------------------------------------------------- helpers

    /** The reading screen the details screen starts, shown. */
    private static ActivityController<ReadActivity> reader(Activity from) {
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda hand back the intent it took off the queue, since
        // the lambda can only use effectively final locals.
        waitUntil("reader started", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(ReadActivity.class.getName(), started[0].getComponent().getClassName());
        // Builds and sets up the reader from that very intent, so its extras, such as book_file,
        // are the ones the details screen sent.
        return Robolectric.buildActivity(ReadActivity.class, started[0]).setup();
    }

    /** The user leaves the reading screen. */
    private static void close(ActivityController<ReadActivity> reader) {
        reader.get().onBackPressed();
        // onBackPressed alone does not run the lifecycle here, so the controller pauses, stops and
        // destroys the reader. Idling the main looper then runs anything those steps posted.
        reader.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ActivityController<ReadActivity> reader) {
        // Joins the visible texts with newlines, so contains and startsWith checks cover the whole
        // screen at once.
        return String.join("\n", visibleTexts(reader.get()));
    }

    /** The details of the book on the shelf tab with this name. */
    private static BookDetailsActivity fromShelf(MainActivity main, String name) {
        RecyclerView shelf = main.findViewById(R.id.rv_book_shelf);
        // Uses the shelf list if it is already on screen, and otherwise switches to the shelf tab.
        if (shelf == null || !shelf.isShown()) {
            shelf = shelfTab(main);
        }
        tap(shelf, position(shelf, name));
        BookDetailsActivity details = next(main, BookDetailsActivity.class);
        TextView read = view(details, R.id.tv_book_details_trial_read);
        // Also waits for the read button's label, since the tests compare it right after this
        // returns.
        waitUntil("details", () -> visibleTexts(details).contains(name) && read.getText().length() > 0);
        return details;
    }

    // ---------------------------------------------------------------- the server's state

    private static JSONObject book(int bookId) {
        return record("books", "bookId", bookId);
    }

    private static String chapterText(int bookId, int index) {
        String text = book(bookId).getJSONArray("chapters").getJSONObject(index).getString("text");
        // Keeps only the text after the last newline. For example, "a\nb" gives "b", and a text
        // with no newline is returned whole, since lastIndexOf gives -1.
        return text.substring(text.lastIndexOf('\n') + 1);
    }

    private static void bought(int userId, int bookId) {
        synchronized (server) {
            JSONObject parent = parent(userId);
            // Creates the bought array when the parent has none, and never adds the same book
            // twice.
            if (parent.getJSONArray("bought") == null) {
                parent.put("bought", new JSONArray());
            }
            if (!parent.getJSONArray("bought").contains(bookId)) {
                parent.getJSONArray("bought").add(bookId);
            }
        }
    }
}
