/*
 * Robolectric tests for the book details screen, writing and liking comments, the parent's
 * bookshelf and its groups, and the child's shelf and read-book screens. Each test signs in as a
 * user with startToMain or storeLogin, reaches or builds an activity, acts on its views, and then
 * waits with waitUntil for the asynchronous answer. It then checks both the screen and the
 * records: the shared server state as JSON, and the local ManagerHolder rows. Every access to the
 * server state here holds the server's lock, and a test that edits records directly puts them back
 * in a finally block. The comments helper filters one book's type-4 posts, and firstList and touch
 * supply the first visible list and a bare touch-down event.
 */
package com.ralrato.parent;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dangdang.reader.event.ReadBookEvent;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.ui.activity.AppearedCommentActivity;
import com.ralrato.parent.ui.activity.BookDetailsActivity;
import com.ralrato.parent.ui.activity.BookGroupActivity;
import com.ralrato.parent.ui.activity.CategoryActivity;
import com.ralrato.parent.ui.activity.ChildBookShelfActivity;
import com.ralrato.parent.ui.activity.ChildHomeActivity;
import com.ralrato.parent.ui.activity.CommentDetailsActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.ReadedBookActivity;
import com.ralrato.parent.ui.activity.SearchBookActivity;
import com.ralrato.parent.utils.FileUtils;
import com.ralrato.parent.utils.ManagerHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book details, comments, reviews, the bookshelf and its groups, the child's shelf and read books. */
public class BookDetailsShelfJobsTest extends AppTestBase {

    @Test
    public void detailsShowTheBookAndRefresh() {
        // User 1003 reaches book 3's details from the main screen; the expected readers count and
        // introduction are read from book 3's server record rather than fixed.
        BookDetailsActivity details = hotBook(startToMain(1003, "seed-token-1003"));
        JSONObject book = record("books", "bookId", 3);
        List<String> texts = visibleTexts(details);
        // The comment count in the tab title must equal the number of type-4 posts stored for book
        // 3, so adding seeded comments changes the expectation automatically; the message argument
        // prints everything visible when the check fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("会说话的种子", "陈木 | 科普百科", "L3",
                "15柠檬币", book.getIntValue("readers") + "人在读", book.getString("introduction"), "评论(" + comments(3).size() + ")")));
        click(view(details, R.id.tv_book_details_copyright));
        assertTrue(visibleTexts(details).contains("出版社：新芽科普出版社"));
        // Clicking the comment tab a second time must not add rows: the adapter still holds
        // exactly one item per stored comment.
        click(view(details, R.id.tv_book_details_comment));
        click(view(details, R.id.tv_book_details_comment));
        assertEquals(comments(3).size(), ((BaseQuickAdapter<?, ?>) ((RecyclerView) view(details, R.id.rv_book_details)).getAdapter()).getData().size());
        // Kept so the finally block can restore the seeded value even if the wait below times out.
        int readers = book.getIntValue("readers");
        try {
            // Raising the count on the server makes a changed answer detectable, e.g. 120 readers
            // becomes 121.
            synchronized (server) {
                book.put("readers", readers + 1);
            }
            // a pull on the list: SwipeRefreshLayout calls its listener at the end of the spinner's animation, which
            // needs a drawn screen, so the test calls it
            details.onRefresh();
            // Passes only once a fresh answer has been fetched and shown, e.g. "121人在读" for a
            // seeded 120.
            waitUntil("refreshed", () -> visibleTexts(details).contains((readers + 1) + "人在读"));
        } finally {
            synchronized (server) {
                // Restoring under the same lock leaves the seeded count for the other tests that
                // read book 3.
                book.put("readers", readers);
            }
        }
    }

    @Test
    public void commentsAreReadAndLiked() {
        // User 1002 likes post 5004; the number of likes is taken before the click so the new
        // count can be derived.
        BookDetailsActivity details = hotBook(startToMain(1002, "seed-token-1002"));
        RecyclerView list = view(details, R.id.rv_book_details);
        JSONObject post = record("posts", "postId", 5004);
        int likes = post.getJSONArray("likes").size();
        // The row is located by the comment's text, so the test does not depend on the list's
        // order.
        View row = row(list, position(list, post.getString("commentContent")));
        assertTrue(texts(row).contains("王小明"));
        View praise = row.findViewById(R.id.img_item_book_details_comment_praise);
        click(praise);
        waitUntil("liked", () -> "点赞成功".equals(toast()));
        // The like is recorded on the server under the liking user's id.
        assertTrue(post.getJSONArray("likes").contains(1002));
        // The row is looked up again after the answer, so the checks read the list's current
        // views.
        row = row(list, position(list, post.getString("commentContent")));
        assertTrue(row.findViewById(R.id.img_item_book_details_comment_praise).isSelected());
        // The count shown is the old length plus one, e.g. 2 likes before gives "3".
        assertEquals("" + (likes + 1), ((TextView) row.findViewById(R.id.tv_item_book_details_praise_num)).getText().toString());

        // The comment icon opens the comment thread with the post id as parent_id; the name opens
        // the commenter's home page with the child id as a string extra.
        click(row.findViewById(R.id.img_item_book_details_comment));
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(CommentDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5004, opened.getIntExtra("parent_id", 0));
        assertEquals(4, opened.getIntExtra("parent_title", 0));
        click(row.findViewById(R.id.tv_item_book_details_comment_name));
        opened = shadowOf(details).getNextStartedActivity();
        assertEquals(ChildHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2001", opened.getStringExtra("parent_id"));
    }

    @Test
    public void reviewIsWrittenAndShown() {
        // User 1001 writes a review of book 3; the count before is taken from the server.
        BookDetailsActivity details = hotBook(startToMain(1001, "seed-token-1001"));
        int before = comments(3).size();
        click(view(details, R.id.tv_book_comment_appeared));
        Intent started = shadowOf(details).getNextStartedActivity();
        // The write screen is built from the intent the details screen started, so it receives the
        // same extras.
        AppearedCommentActivity write = Robolectric.buildActivity(AppearedCommentActivity.class, started).setup().get();
        // A single down event on the fourth star selects four stars, as the stored star value of 4
        // confirms.
        touch(view(write, R.id.img_appeared_comment_start4));
        ((EditText) view(write, R.id.edt_appeared_comment_input)).setText("种子先长根，再长叶子");
        click(view(write, R.id.tv_right));
        waitUntil("published", write::isFinishing);
        // New posts are appended to the server's array, so the last type-4 post for book 3 is the
        // one just written.
        JSONObject post = comments(3).get(comments(3).size() - 1);
        assertEquals(before + 1, comments(3).size());
        assertEquals(4, post.getIntValue("star"));
        assertEquals(1001, post.getIntValue("userId"));
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) view(details, R.id.rv_book_details)).getAdapter();
        // A reference to the current data list, so the wait below can tell when the adapter has
        // been given a new list.
        List<?> shown = list.getData();
        // The write screen's result code and intent, as its shadow recorded them, are handed to
        // the details screen by hand.
        shadowOf(details).receiveResult(started, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        // the count and the comments come in two answers
        waitUntil("review shown", () -> visibleTexts(details).contains("评论(" + (before + 1) + ")") && list.getData() != shown);
        // The new review's text is expected in the list's second row.
        assertTrue(texts(row(view(details, R.id.rv_book_details), 1)).contains("种子先长根，再长叶子"));
    }

    @Test
    public void addToMyShelf() {
        // Called with no book pairs, this leaves user 1002's shelf empty, so book 3 starts as not
        // added.
        shelf(1002);
        BookDetailsActivity details = hotBook(startToMain(1002, "seed-token-1002"));
        TextView add = view(details, R.id.tv_book_details_add_book_shelf);
        assertEquals("加入书架", add.getText().toString());
        click(add);
        // The button is disabled once the add has succeeded, which makes a good signal for the
        // wait.
        waitUntil("added", () -> !add.isEnabled());
        assertEquals("已加入书架", add.getText().toString());
        // On the server the book becomes the first shelf entry; locally one row exists for user
        // "1002" and book "3".
        assertEquals(3, parent(1002).getJSONArray("shelf").getJSONObject(0).getIntValue("bookId"));
        List<BookBean> rows = ManagerHolder.getInstance().queryByUserAndField("1002", "3");
        assertEquals(1, rows.size());
        assertEquals("会说话的种子", rows.get(0).bookName);
    }

    @Test
    public void wantToReadABookTheLibraryLacks() {
        // Searches the store for a title the library lacks, which is book 11.
        MainActivity main = startToMain(1003, "seed-token-1003");
        readTab(main);
        click(view(main, R.id.img_read_search));
        SearchBookActivity search = next(main, SearchBookActivity.class);
        EditText word = view(search, R.id.edt_search_book);
        word.setText("未来图书馆");
        // Sending the search action to the box runs the search the way the keyboard's search key
        // would.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CategoryActivity found = next(search, CategoryActivity.class);
        // firstList is used because the results list is found by walking the window's views, not
        // by id.
        RecyclerView list = firstList(found.getWindow().getDecorView());
        click(row(list, position(list, "未来图书馆")));
        BookDetailsActivity details = next(found, BookDetailsActivity.class);
        TextView want = view(details, R.id.tv_book_details_trial_read);
        // For this book the trial-read button is relabelled 想读, and the buy and add buttons are
        // hidden.
        waitUntil("want to read", () -> "想读".equals(want.getText().toString()));
        assertEquals(View.GONE, view(details, R.id.tv_book_details_buy).getVisibility());
        assertEquals(View.GONE, view(details, R.id.tv_book_details_add_book_shelf).getVisibility());
        click(want);
        // After the thank-you toast the button stays disabled, and the server records user 1003 in
        // the book's wants.
        waitUntil("thanked", () -> "感谢您的反馈，我们将会很快更新此书".equals(toast()));
        assertFalse(want.isEnabled());
        assertTrue(record("books", "bookId", 11).getJSONArray("wants").contains(1003));
    }

    @Test
    public void myShelfDeleteAndMoveIntoAGroup() throws Exception {
        // Arguments after the user id are pairs of book id and group name: books 4 and 5
        // ungrouped, 3 and 9 in 科学.
        shelf(1003, 4, "", 5, "", 3, "科学", 9, "科学");
        MainActivity main = startToMain(1003, "seed-token-1003");
        RecyclerView list = shelfTab(main);
        // Ungrouped books show by title, while the two 科学 books show as one group entry; "100%未读"
        // appears on the shelf.
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("恐龙去哪儿了", "长城的故事", "科学", "100%未读")));
        assertEquals(4, ManagerHolder.getInstance().queryByUserId("1003").size());
        // Outside edit mode a tap opens the book, here with book 5 as parent_id.
        tap(list, position(list, "长城的故事"));
        assertEquals(5, shadowOf(main).getNextStartedActivity().getIntExtra("parent_id", 0));

        // the book's downloaded file
        File file = new File(FileUtils.buildBookFilePath(main, 1003, 5, "长城的故事",
                ManagerHolder.getInstance().queryByUserAndField("1003", "5").get(0).bookUrl, "ralrato_parent"));
        assertTrue(file.createNewFile());
        // In edit mode a tap opens the shelf popup instead of the book.
        click(view(main, R.id.tv_read_edit));
        tap(list, position(list, "长城的故事"));
        click(popup().findViewById(R.id.cl_pop_book_shelf_delete));
        confirm();
        waitUntil("deleted", () -> !visibleTexts(main).contains("长城的故事"));
        // Deleting removes the server's shelf entry, the local row and the downloaded file.
        assertNull(shelfEntry(1003, 5));
        assertTrue(ManagerHolder.getInstance().queryByUserAndField("1003", "5").isEmpty());
        assertFalse(file.exists());

        click(view(main, R.id.tv_read_edit));
        tap(list, position(list, "恐龙去哪儿了"));
        click(popup().findViewById(R.id.cl_pop_book_shelf_move));
        // The alert offers the existing groups, and item 0 is 科学, the only group here.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("moved", () -> !visibleTexts(main).contains("恐龙去哪儿了"));
        assertEquals("科学", shelfEntry(1003, 4).getString("groupName"));
    }

    @Test
    public void shelfGroupKeepsTheLastReadBookOnTopAndIsRenamed() {
        // Books 3 and 9 in 科学, book 1 in 故事.
        shelf(1003, 3, "科学", 9, "科学", 1, "故事");
        MainActivity main = startToMain(1003, "seed-token-1003");
        RecyclerView shelf = shelfTab(main);
        tap(shelf, position(shelf, "科学"));
        BookGroupActivity group = next(main, BookGroupActivity.class);
        RecyclerView books = view(group, R.id.rv_book_group);
        // Before any reading, book 9 (星星的地图) is second in the group.
        assertEquals(1, position(books, "星星的地图"));
        // the reading screen posts this when it closes
        EventBus.getDefault().post(new ReadBookEvent(9, 600000L, 42.5));
        // The event for book 9 moves it to the top at once.
        assertEquals(0, position(books, "星星的地图"));
        // Unread is 100 minus the event's 42.5 percent, i.e. 57.50%, shown with two decimals.
        assertTrue(texts(row(books, 0)).contains("57.50%未读"));
        // The percentage is also written to the local row for user 1003 and book 9.
        assertEquals(42.5, ManagerHolder.getInstance().queryByUserAndField("1003", "9").get(0).percent, 0);

        // tv_right enters edit mode, where the rename button opens a name dialog.
        click(view(group, R.id.tv_right));
        click(view(group, R.id.tv_book_group_modify));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edt_dialog_create_group_input)).setText("天文");
        click(name.findViewById(R.id.tv_dialog_create_group_confirm));
        waitUntil("renamed", () -> "天文".equals(((TextView) view(group, R.id.tv_title)).getText().toString()));
        // The rename applies to every server entry in the group, and the bottom edit bar is hidden
        // afterwards.
        assertEquals("天文", shelfEntry(1003, 3).getString("groupName"));
        assertEquals("天文", shelfEntry(1003, 9).getString("groupName"));
        assertEquals(View.GONE, view(group, R.id.cl_book_group_bottom).getVisibility());
    }

    @Test
    public void childBookshelfTabs() {
        MainActivity main = startToMain(1002, "seed-token-1002");
        // as ChildHomeActivity starts it
        ChildBookShelfActivity child = Robolectric.buildActivity(ChildBookShelfActivity.class, new Intent(main, ChildBookShelfActivity.class))
                .setup().get();
        // The reading tab shows book progress and the finished count; a finished book only appears
        // after switching tabs.
        waitUntil("reading", () -> visibleTexts(child).containsAll(Arrays.asList("会说话的种子", "已读60.00%", "读完3")));
        assertFalse(visibleTexts(child).contains("小狐狸的灯笼"));
        click(view(child, R.id.tv_child_book_shelf_finish_read));
        waitUntil("finished", () -> visibleTexts(child).contains("小狐狸的灯笼"));
        assertFalse(visibleTexts(child).contains("已读60.00%"));
        // firstList skips views that are not VISIBLE, so with the reading tab hidden it returns
        // the finished tab's list.
        RecyclerView finished = firstList(child.getWindow().getDecorView());
        click(row(finished, position(finished, "小狐狸的灯笼")));
        // Tapping a finished book opens book 1.
        assertEquals(1, shadowOf(child).getNextStartedActivity().getIntExtra("parent_id", 0));
    }

    @Test
    public void booksTheChildHasRead() {
        MainActivity main = startToMain(1002, "seed-token-1002");
        // as the report page's hasReadBooks handler starts it
        ReadedBookActivity read = Robolectric.buildActivity(ReadedBookActivity.class, new Intent(main, ReadedBookActivity.class))
                .setup().get();
        // Each read book shows its progress with two decimals and its reading time in minutes and
        // seconds.
        waitUntil("read books", () -> visibleTexts(read).containsAll(Arrays.asList("会说话的种子", "进度:60.00%", "时长:45分00秒")));
        RecyclerView list = view(read, R.id.rv_readed_books);
        // A tap opens the details screen with the book id, 4 here.
        click(row(list, position(list, "恐龙去哪儿了")));
        Intent opened = shadowOf(read).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("parent_id", 0));
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void freeBookAndBookAlreadyOnTheShelf() {
        // Book 4 is put on the shelf before the details screen is built straight from an intent
        // carrying parent_id 4.
        shelf(1003, 4, "");
        storeLogin(1003, "seed-token-1003");
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class,
                new Intent().putExtra("parent_id", 4)).setup().get();
        waitUntil("details", () -> visibleTexts(details).contains("恐龙去哪儿了"));
        // Book 4 is free, and because it is already on the shelf the add button starts disabled
        // with the added label.
        assertTrue(visibleTexts(details).contains("免费"));
        TextView add = view(details, R.id.tv_book_details_add_book_shelf);
        assertEquals("已加入书架", add.getText().toString());
        assertFalse(add.isEnabled());
    }

    @Test
    public void commentsComeInPagesOfTen() {
        List<JSONObject> added = new ArrayList<>();
        synchronized (server) {
            // Eleven comments for book 10, ids 7101 to 7111; post i is i minutes old, so post 1 is
            // newest and post 11 oldest.
            for (int i = 1; i <= 11; i++) {
                // postType 4 makes these comments that the comments helper also counts.
                JSONObject post = JSONObject.parseObject("{postType:4,userId:2003,bookId:10,star:3,likes:[],comments:[]}");
                post.put("postId", 7100 + i);
                post.put("time", System.currentTimeMillis() - i * 60000L);
                post.put("commentContent", "驼铃第" + i + "篇");
                added.add(post);
            }
            server.state().getJSONArray("posts").addAll(added);
        }
        try {
            storeLogin(1003, "seed-token-1003");
            BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class,
                    new Intent().putExtra("parent_id", 10)).setup().get();
            RecyclerView list = view(details, R.id.rv_book_details);
            BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // The first answer holds ten comments.
            waitUntil("first page", () -> rows.getData().size() == 10);
            // Reaching the last row makes the list ask for the next page.
            row(list, rows.getItemCount() - 1);
            waitUntil("second page", () -> rows.getData().size() == 11);
            // Row 11 holds the eleventh and oldest post.
            assertTrue(texts(row(list, 11)).contains("驼铃第11篇"));
            // With no page left, the list's last row reads 没有更多了.
            assertTrue(texts(row(list, rows.getItemCount() - 1)).contains("没有更多了"));
        } finally {
            synchronized (server) {
                // Removing the added posts leaves book 10 with only its seeded comments for later
                // tests.
                server.state().getJSONArray("posts").removeAll(added);
            }
        }
    }

    @Test
    public void reviewNeedsTextAndStars() {
        storeLogin(1003, "seed-token-1003");
        int before = comments(1).size();
        AppearedCommentActivity write = Robolectric.buildActivity(AppearedCommentActivity.class,
                new Intent().putExtra("parent_id", 1)).setup().get();
        // Five stars but only spaces as text: the text counts as empty and is refused with a
        // toast.
        touch(view(write, R.id.img_appeared_comment_start5));
        ((EditText) view(write, R.id.edt_appeared_comment_input)).setText("   ");
        click(view(write, R.id.tv_right));
        assertEquals("请输入您的宝贵意见", toast());
        // A fresh screen, so no star is selected; text without stars is refused with its own
        // toast.
        write = Robolectric.buildActivity(AppearedCommentActivity.class, new Intent().putExtra("parent_id", 1)).setup().get();
        ((EditText) view(write, R.id.edt_appeared_comment_input)).setText("好看");
        click(view(write, R.id.tv_right));
        assertEquals("请为我们评星，谢谢", toast());
        // Neither refusal closes the screen or stores a post.
        assertFalse(write.isFinishing());
        assertEquals(before, comments(1).size());
    }

    @Test
    public void movingWithoutGroupsAsksANewGroupName() {
        // With no groups on the shelf, moving a book asks for a new group name instead of offering
        // a list.
        shelf(1003, 4, "", 5, "");
        MainActivity main = startToMain(1003, "seed-token-1003");
        RecyclerView list = shelfTab(main);
        click(view(main, R.id.tv_read_edit));
        tap(list, position(list, "长城的故事"));
        click(popup().findViewById(R.id.cl_pop_book_shelf_move));
        Dialog name = ShadowDialog.getLatestDialog();
        // Confirming an empty name shows a toast and keeps the dialog open.
        click(name.findViewById(R.id.tv_dialog_create_group_confirm));
        assertEquals("请输入名称", toast());
        assertTrue(name.isShowing());
        ((EditText) name.findViewById(R.id.edt_dialog_create_group_input)).setText(" 历史 ");
        click(name.findViewById(R.id.tv_dialog_create_group_confirm));
        waitUntil("new group", () -> visibleTexts(main).contains("历史") && !visibleTexts(main).contains("长城的故事"));
        assertEquals("历史", shelfEntry(1003, 5).getString("groupName"));
        assertEquals("", shelfEntry(1003, 4).getString("groupName"));
    }

    @Test
    public void deletingAGroupUngroupsItsBooks() {
        shelf(1003, 3, "科学", 9, "科学");
        MainActivity main = startToMain(1003, "seed-token-1003");
        RecyclerView shelf = shelfTab(main);
        tap(shelf, position(shelf, "科学"));
        BookGroupActivity group = next(main, BookGroupActivity.class);
        click(view(group, R.id.tv_right));
        // Deleting a group closes the group screen and clears the group name of each of its books
        // rather than removing them.
        click(view(group, R.id.tv_book_group_delete));
        confirm();
        waitUntil("group deleted", group::isFinishing);
        assertEquals("", shelfEntry(1003, 3).getString("groupName"));
        assertEquals("", shelfEntry(1003, 9).getString("groupName"));
    }

    // ---------------------------------------------------------------- helpers

    private static void touch(View view) {
        // Down time and event time are the same instant; only ACTION_DOWN at point (1, 1) is sent,
        // with no matching up event.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** The first shown list under the view. */
    private static RecyclerView firstList(View root) {
        // A view that is not VISIBLE ends the search of its whole subtree, so lists on hidden tabs
        // are never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        // Depth-first in child order; the instanceof test in the condition keeps leaf views from
        // being looped over.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = firstList(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The book's comments (type-4 posts), oldest first. */
    private static List<JSONObject> comments(int bookId) {
        // A new list holding the server's own post objects, in the server array's order, collected
        // under its lock.
        List<JSONObject> list = new ArrayList<>();
        synchronized (server) {
            for (Object o : server.state().getJSONArray("posts")) {
                JSONObject post = (JSONObject) o;
                if (post.getIntValue("postType") == 4 && post.getIntValue("bookId") == bookId) {
                    list.add(post);
                }
            }
        }
        return list;
    }
}
