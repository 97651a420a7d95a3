/*
 * Robolectric tests that drive the app's class-circle screens against a local test server, then
 * wait until the server's JSON state and the shown views agree. A typical test opens the circle
 * tab as the seeded user, taps a row, icon or popup and checks both the server record and the row.
 * The server state is shared, so expectations are read back from it rather than fixed. Helpers at
 * the end find rows and comment text views, read server records as copies, and add seed-based
 * posts while holding the server object's lock; tests remove those posts again in finally blocks.
 */
package com.ralrato.parent;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrato.parent.bean.SocialCircleBean;
import com.ralrato.parent.bean.UserCommentsBean;
import com.ralrato.parent.ui.activity.BookDetailsActivity;
import com.ralrato.parent.service.PlayService;
import com.ralrato.parent.ui.activity.ChildBookShelfActivity;
import com.ralrato.parent.ui.activity.ChildHomeActivity;
import com.ralrato.parent.ui.activity.CircleMessageActivity;
import com.ralrato.parent.ui.activity.CommentDetailsActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.MustReadActivity;
import com.ralrato.parent.ui.activity.ShowWebViewActivity;
import com.ralrato.parent.ui.fragment.CircleFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class circle (tab 2): the feed, likes, comments and deletes of the four post kinds, details, a child's home, messages, recitations. */
public class CircleJobsTest extends AppTestBase {
    /**
     * The signed-in user for most tests. Ownership checks compare a post's userId with this id,
     * and TOKEN is sent with server calls made as this user.
     */
    private static final int ME = 1002;          // 王小明爸爸, child 2001 (class 301)
    private static final String TOKEN = "seed-token-1002";

    @Test
    public void feedShowsClassPostsNewestFirstWithMessagesAndBanner() {
        // Two likes from a different user's token come before the unread count is read below. The
        // bar is then expected to show the server's count after these calls, whatever it is.
        call("seed-token-1003", "socialCircle/like", "postId", "5001");
        call("seed-token-1003", "socialCircle/like", "postId", "5001");
        int unread = call(TOKEN, "socialCircle/getUnreadMsgCount").getIntValue("count");
        MainActivity main = circle(ME);
        List<SocialCircleBean> rows = data(feed(main));
        List<Integer> shown = new ArrayList<>();
        // The first row always passes because last starts at Long.MAX_VALUE. Each later createTime
        // may equal but not exceed the one before, so the feed must be in non-increasing time
        // order.
        long last = Long.MAX_VALUE;
        for (SocialCircleBean b : rows) {
            assertTrue(b.createTime <= last);
            last = b.createTime;
            shown.add(b.postId);
        }
        // Each seeded post 5001..5007 must appear exactly when the server still has it. A post
        // deleted earlier on the shared server must be absent, and any other must be shown.
        for (int postId = 5001; postId <= 5007; postId++) {
            assertEquals(post(postId) != null, shown.contains(postId));
        }
        assertFalse(shown.contains(5008));                // 王小红's post: another class
        // The bar text is the count followed by the suffix, so an unread count of 2 must show as
        // "2条消息".
        waitUntil("the message bar", () -> (unread + "条消息").equals(shown(main, R.id.tv_item_circle_head_message)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_main_circle_point).getVisibility());
        // The banner view's first child is taken to be its ViewPager; the cast fails if the layout
        // changes.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_circle)).getChildAt(0);
        waitUntil("the banner's 3 pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // These are parallel arrays indexed by banner page: page i must start opens[i] with
        // parent_id ids[i]. Only page 0, the web page, carries a parent_url built from the
        // server's base URL; the others must have none.
        Class<?>[] opens = {ShowWebViewActivity.class, BookDetailsActivity.class, MustReadActivity.class};
        int[] ids = {0, 3, 1};                                   // a web page, a book, a book list
        for (int i = 0; i < 3; i++) {
            // The page is set without smooth scrolling, then the looper is idled, so page() can
            // find the child whose left edge equals the pager's scrollX.
            pager.setCurrentItem(i, false);
            idle();
            page(pager).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(opens[i].getName(), started.getComponent().getClassName());
            assertEquals(ids[i], started.getIntExtra("parent_id", 0));
            assertEquals(i == 0 ? server.baseUrl() + "files/img/banner1-detail.png" : null, started.getStringExtra("parent_url"));
        }
    }

    @Test
    public void likeEachKindTogglesItsLikeOnTheServer() {
        MainActivity main = circle(ME);
        for (int postId : new int[]{5001, 5002, 5003, 5005, 5006}) {
            // The prior state is recorded so the wait checks a flip rather than a fixed outcome.
            // The test therefore holds whether earlier tests left a like on the post or not.
            boolean liked = likes(postId).contains(ME);
            postRow(feed(main), postId).findViewById(R.id.img_item_circle_praise).performClick();
            waitUntil("the like of " + postId, () -> likes(postId).contains(ME) != liked);
            // The row's count label must equal the size of the server's like list written as
            // decimal text, for example 3 likes shows "3".
            waitUntil("the row's count", () -> ("" + likes(postId).size()).equals(
                    ((TextView) postRow(feed(main), postId).findViewById(R.id.tv_item_circle_praise_num)).getText().toString()));
            assertEquals(!liked, postRow(feed(main), postId).findViewById(R.id.img_item_circle_praise).isSelected());
        }
        // A second tap on the same kind must flip the like back, on the server and in the row's
        // selected state.
        boolean liked = likes(5002).contains(ME);
        postRow(feed(main), 5002).findViewById(R.id.img_item_circle_praise).performClick();          // and back
        waitUntil("the like undone", () -> likes(5002).contains(ME) != liked
                && postRow(feed(main), 5002).findViewById(R.id.img_item_circle_praise).isSelected() == !liked);
    }

    @Test
    public void commentOnEachKindShowsInItsRow() {
        MainActivity main = circle(ME);
        for (int postId : new int[]{5001, 5002, 5003, 5005, 5006}) {
            String text = "说得好" + postId;
            // Tapping the comment icon opens the input popup that send() takes as the latest popup
            // window.
            postRow(feed(main), postId).findViewById(R.id.img_item_circle_comment).performClick();
            send(text);
            waitUntil("the comment on " + postId, () -> comment(postId, text) != null);
            // The server stores the post's author as toUserId for a plain comment on a post.
            assertEquals(post(postId).getIntValue("userId"), comment(postId, text).getIntValue("toUserId"));
            waitUntil("the comment in the row", () -> commentView(feed(main), postId, text) != null);
            assertEquals("" + post(postId).getJSONArray("comments").size(),
                    ((TextView) postRow(feed(main), postId).findViewById(R.id.tv_item_circle_comment_num)).getText().toString());
        }
    }

    @Test
    public void deleteOwnCommentOfEachKindAndOwnPost() {
        // Each entry holds a post id, the endpoint that adds a comment to that kind, and the name
        // of the id parameter that endpoint takes.
        String[][] kinds = {{"5001", "socialCircle/comment", "postId"}, {"5003", "v3/freeRecitation/addComment", "recitationId"},
                {"5005", "newBookstore/replay", "commentId"}, {"5006", "news/v3/replay", "commentId"}};
        for (String[] k : kinds) {
            // The comments are created by direct server calls before the circle opens, so they are
            // already in the first feed fetch.
            call(TOKEN, k[1], k[2], k[0], "content", "要删掉的" + k[0], "fromUserId", "" + ME);
        }
        // The fresh book review by this user is expected to be the newest row. The own-post part
        // below reads row 0 and asserts that ME is its author.
        call(TOKEN, "bookstore/addBookComment", "bookId", "2", "commentContent", "要删掉的书评", "commentRating", "4");
        MainActivity main = circle(ME);
        for (String[] k : kinds) {
            int postId = Integer.parseInt(k[0]);
            // The count is read from the server before the delete, so the check allows for
            // comments left by other tests.
            int before = post(postId).getJSONArray("comments").size();
            deleteComment(shownComment(feed(main), postId, "要删掉的" + k[0]));
            waitUntil("the comment deleted from " + postId, () -> comment(postId, "要删掉的" + k[0]) == null);
            assertEquals(before - 1, post(postId).getJSONArray("comments").size());
            waitUntil("the row's count", () -> ("" + (before - 1)).equals(
                    ((TextView) postRow(feed(main), postId).findViewById(R.id.tv_item_circle_comment_num)).getText().toString()));
        }
        // Row 0 is the review added above; the check on its author guards against deleting someone
        // else's post.
        int own = data(feed(main)).get(0).postId;
        assertEquals(ME, post(own).getIntValue("userId"));
        postRow(feed(main), own).findViewById(R.id.tv_item_circle_delete).performClick();
        confirm();
        waitUntil("the post deleted", () -> post(own) == null);
        waitUntil("the row gone", () -> data(feed(main)).get(0).postId != own);
    }

    @Test
    public void detailsOfEachKindLikeCommentAndDelete() {
        call(TOKEN, "bookstore/addBookComment", "bookId", "6", "commentContent", "详情里删掉的书评", "commentRating", "3");
        MainActivity main = circle(ME);
        for (int postId : new int[]{5001, 5002, 5003, 5005, 5006}) {
            postRow(feed(main), postId).performClick();
            CommentDetailsActivity details = next(main, CommentDetailsActivity.class);
            // The content field depends on the post kind. Post 5003 uses "content", 5005 and 5006
            // use "commentContent", and 5001 and 5002 use "postContent".
            String content = post(postId).getString(postId == 5003 ? "content" : postId > 5003 ? "commentContent" : "postContent");
            // shown() returns null for a hidden label, and !"".equals(null) is true. The second
            // half therefore waits only while the praise label is visible and still empty.
            waitUntil("the header of post " + postId, () -> content.equals(shown(details, R.id.tv_all_comment_content))
                    && !"".equals(shown(details, R.id.tv_comment_details_praise)));
            int likes = likes(postId).size();
            boolean liked = likes(postId).contains(ME);
            details.findViewById(R.id.cl_comment_details_praise).performClick();
            waitUntil("the like", () -> likes(postId).contains(ME) != liked);
            // Expected count after the tap: 0 likes and not liked gives 1, shown as "1"; 1 like
            // that was ours gives 0, shown as the plain word "赞".
            int now = likes + (liked ? -1 : 1);
            waitUntil("the like count", () -> (now == 0 ? "赞" : "" + now).equals(shown(details, R.id.tv_comment_details_praise)));
            assertEquals(!liked, details.findViewById(R.id.img_comment_details_praise).isSelected());
            String text = "详情评论" + postId;
            details.findViewById(R.id.cl_comment_details_comment).performClick();
            send(text);
            waitUntil("the comment", () -> comment(postId, text) != null && detailComment(details, text) != null);
            deleteComment(detailComment(details, text));
            waitUntil("the comment deleted", () -> comment(postId, text) == null && detailComment(details, text) == null);
            // The screen is finished so that next() in the following pass gets the screen opened
            // by that pass's tap.
            details.finish();
        }
        int own = data(feed(main)).get(0).postId;
        // The details screen is opened and praise tapped while this thread holds the server
        // object's monitor, the same lock the helpers take. Java monitors are reentrant, so helper
        // calls from inside this block still work.
        synchronized (server) {                                  // praise tapped before the post has come
            postRow(feed(main), own).performClick();
            CommentDetailsActivity early = next(main, CommentDetailsActivity.class);
            waitUntil("the praise button", () -> early.findViewById(R.id.cl_comment_details_praise) != null);
            early.findViewById(R.id.cl_comment_details_praise).performClick();
        }
        // Eleven replies are one more than a page of ten. The details list must show 10 at first
        // and 11 once its end is scrolled into view.
        for (int i = 1; i <= 11; i++) {
            call(TOKEN, "newBookstore/replay", "commentId", "" + own, "content", "第" + i + "条", "fromUserId", "" + ME);
        }
        postRow(feed(main), own).performClick();
        ActivityController<CommentDetailsActivity> screen = nextController(main, CommentDetailsActivity.class);
        CommentDetailsActivity details = screen.get();
        waitUntil("the post's header", () -> "详情里删掉的书评".equals(shown(details, R.id.tv_all_comment_content)));
        RecyclerView comments = details.findViewById(R.id.rv_item_circle_comment);
        waitUntil("the first page", () -> ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 10);
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        waitUntil("the second page", () -> ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 11);
        // Pausing and resuming the screen reloads it from page 1, so the list must drop back to 10
        // comments.
        screen.pause().resume();                                  // another screen, then back
        waitUntil("page 1 again", () -> ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 10);
        // The header row holding the delete control is only found once it is scrolled back into
        // view and bound.
        comments.scrollToPosition(0);
        waitUntil("the header again", () -> details.findViewById(R.id.tv_all_comment_delete) != null);
        details.findViewById(R.id.tv_all_comment_delete).performClick();
        confirm();
        // A confirmed delete of one's own post must remove it on the server and also close the
        // details screen.
        waitUntil("the post deleted", () -> post(own) == null && details.isFinishing());
    }

    @Test
    public void childHomeShowsTheChildAndActsOnItsPosts() {
        MainActivity main = circle(ME);
        // The child avatar on post 5003 opens the home page of that post's child author.
        postRow(feed(main), 5003).findViewById(R.id.img_item_circle_child_head).performClick();
        ChildHomeActivity home = next(main, ChildHomeActivity.class);
        waitUntil("the child's home", () -> "李乐乐".equals(shown(home, R.id.tv_child_home_name)));
        assertEquals("Lv4", shown(home, R.id.tv_child_home_level));
        // 65 minutes of logs split into 1 hour and 5 minutes, shown with hour and minute units.
        assertEquals("1小时5分钟", shown(home, R.id.tv_child_home_read));      // 65 minutes of reading logs
        RecyclerView list = home.findViewById(R.id.rv_child_home_comment);
        waitUntil("the child's posts", () -> !data(list).isEmpty());
        // The home list must hold only the posts of child 2003, the author of 5003.
        for (SocialCircleBean b : data(list)) {
            assertEquals(2003, b.userId);
        }
        for (int postId : new int[]{5002, 5003, 5005}) {
            boolean liked = likes(postId).contains(ME);
            postRow(list, postId).findViewById(R.id.img_item_circle_praise).performClick();
            waitUntil("the like of " + postId, () -> likes(postId).contains(ME) != liked
                    && postRow(list, postId).findViewById(R.id.img_item_circle_praise).isSelected() != liked);
        }
        postRow(list, 5005).findViewById(R.id.img_item_circle_comment).performClick();
        send("主页评论");
        waitUntil("the comment", () -> comment(5005, "主页评论") != null && commentView(list, 5005, "主页评论") != null);
        deleteComment(shownComment(list, 5005, "主页评论"));
        waitUntil("the comment deleted", () -> comment(5005, "主页评论") == null && commentView(list, 5005, "主页评论") == null);
        // The list is scrolled to the top so the header row with the bookshelf link gets bound.
        list.scrollToPosition(0);
        waitUntil("the child's header", () -> home.findViewById(R.id.tv_child_home_see_book_shelf) != null);
        home.findViewById(R.id.tv_child_home_see_book_shelf).performClick();
        next(home, ChildBookShelfActivity.class);
        // The row of read books is part of the home header, so it is looked up on the activity
        // once the header is bound.
        RecyclerView books = home.findViewById(R.id.rv_child_home_head_read);
        waitUntil("the child's books", () -> books.getChildCount() > 0);
        books.getChildAt(0).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getIntExtra("parent_id", 0) > 0);
    }

    @Test
    public void childHomePagesOnWithEachPostOnceAndNewsPictures() {
        List<Object> added = new ArrayList<>();
        // Nine posts by child 2003 dated 10 to 18 days back. i=0 copies 5001 as 5900 (a note), i=1
        // copies 5006 as 5901 (a news item), and the rest copy 5002 as 5902..5908.
        for (int i = 0; i < 9; i++) {                             // older than the seeds: a note, a news, plain texts
            added.add(addPost(i == 0 ? 5001 : i == 1 ? 5006 : 5002, 5900 + i, 2003, System.currentTimeMillis() - (10 + i) * 86400000L));
        }
        try {
            MainActivity main = circle(ME);
            postRow(feed(main), 5003).findViewById(R.id.img_item_circle_child_head).performClick();
            ChildHomeActivity home = next(main, ChildHomeActivity.class);
            RecyclerView list = home.findViewById(R.id.rv_child_home_comment);
            // The first page must hold exactly 10 posts; scrolling to its last row triggers the
            // load of page 2.
            waitUntil("the first page", () -> data(list).size() == 10);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);       // the end asks for page 2
            waitUntil("the second page", () -> data(list).size() > 10);
            idle();
            // Twelve distinct ids across twelve rows means no post was added twice across the page
            // boundary.
            assertEquals(12, data(list).stream().mapToInt(b -> b.postId).distinct().count());
            assertEquals(12, data(list).size());
            // Binding the note row's holder at the news row's position checks that a bind sets the
            // news icon visible, even on a holder last used for a post without it.
            int news = list.getChildAdapterPosition(postRow(list, 5901));
            RecyclerView.ViewHolder note = list.getChildViewHolder(postRow(list, 5900));
            list.getAdapter().bindViewHolder(note, news);           // the note row's holder recycled for the news
            assertEquals(View.VISIBLE, note.itemView.findViewById(R.id.iv_item_circle_new_icon).getVisibility());
        } finally {
            // The added objects are removed from the live server state under its lock, so later
            // tests see only the seed posts.
            synchronized (server) {
                server.state().getJSONArray("posts").removeAll(added);
            }
        }
    }

    @Test
    public void aPostDeletedOnTheChildsHomeLeavesRepliesToTheRowsBelow() {
        // A post dated now, so it becomes child 2001's newest and sits above 5001 on the home
        // page.
        JSONObject added = addPost(5002, 5950, 2001, System.currentTimeMillis());   // the newest post of 王小明 (the user's child)
        try {
            MainActivity main = circle(ME);
            postRow(feed(main), 5001).findViewById(R.id.img_item_circle_child_head).performClick();
            ChildHomeActivity home = next(main, ChildHomeActivity.class);
            RecyclerView list = home.findViewById(R.id.rv_child_home_comment);
            // The home list must show exactly three posts: the new one and the two older posts of
            // this child.
            waitUntil("the child's posts", () -> data(list).size() == 3);
            // The comment in 5001's row is waited for while that row is still second, before the
            // post above it is deleted.
            shownComment(list, 5001, "我也想种向日葵！");
            postRow(list, 5950).findViewById(R.id.tv_item_circle_delete).performClick();
            confirm();
            // The delete must remove the post on the server and move 5001 up to the first row.
            waitUntil("the post deleted", () -> post(5950) == null && data(list).get(0).postId == 5001);
            // Tapping the comment in the row that moved up must aim the reply at post 5001, and
            // the reply must appear in that same row.
            shownComment(list, 5001, "我也想种向日葵！").performClick();      // the row that moved up
            clickText(popup(), "回复");
            send("回复向日葵");
            waitUntil("the reply in its own row", () -> comment(5001, "回复向日葵") != null && commentView(list, 5001, "回复向日葵") != null);
            deleteComment(shownComment(list, 5001, "回复向日葵"));
            waitUntil("the reply deleted", () -> comment(5001, "回复向日葵") == null);
        } finally {
            synchronized (server) {
                server.state().getJSONArray("posts").remove(added);
            }
        }
    }

    @Test
    public void messagesListTheUnreadAndOpenTheirPost() {
        // A comment from another user is created and deleted at once, so the message list is
        // expected to show the deleted-message text for it.
        int gone = call("seed-token-1003", "socialCircle/comment", "postId", "5001", "content", "马上删掉", "toUserId", "2001").getIntValue("commentId");
        call("seed-token-1003", "socialCircle/deleteComment", "commentId", "" + gone);
        call("seed-token-1003", "socialCircle/comment", "postId", "5001", "content", "小明真棒", "toUserId", "2001");
        MainActivity main = circle(ME);
        // The unread count is read only after the circle has opened, and the bar must match that
        // value.
        int unread = call(TOKEN, "socialCircle/getUnreadMsgCount").getIntValue("count");
        waitUntil("the message bar", () -> (unread + "条消息").equals(shown(main, R.id.tv_item_circle_head_message)));
        main.findViewById(R.id.cl_item_circle_head_message).performClick();
        CircleMessageActivity messages = next(main, CircleMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_circle_message);
        waitUntil("the messages", () -> list.getChildCount() > 0);
        // The list must show the sender's name, the live comment and the deleted-message notice.
        assertTrue(visibleTexts(messages).containsAll(Arrays.asList("李乐乐妈妈", "小明真棒", "该消息已删除")));
        // Opening the message list must reset the server's unread count to zero.
        assertEquals(0, call(TOKEN, "socialCircle/getUnreadMsgCount").getIntValue("count"));
        list.getChildAt(0).performClick();
        CommentDetailsActivity details = next(messages, CommentDetailsActivity.class);
        waitUntil("the post", () -> detailComment(details, "小明真棒") != null);
        // Calling onRefresh on the circle fragment stands for the pull-down. After it the red
        // point on the tab must be hidden.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) {
                ((CircleFragment) f).onRefresh();                   // the user pulls the list down
            }
        }
        waitUntil("no unread count", () -> main.findViewById(R.id.img_main_circle_point).getVisibility() == View.GONE);
    }

    @Test
    public void playRecitationStartsThePlayerAndTheIconResetsWhenItEnds() throws Exception {
        MainActivity main = circle(ME);
        String url = data(feed(main)).stream().filter(b -> b.postId == 5003).findFirst().get().recordUrl;
        // Started services are cleared so the next started service is the one from this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        postRow(feed(main), 5003).findViewById(R.id.iv_item_circle_play).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayService.class.getName(), play.getComponent().getClassName());
        assertEquals("com.ralrato.parent.music.ACTION_MEDIA_PLAY_PAUSE_RUL", play.getAction());
        assertEquals(url, play.getStringExtra("parent_music_url"));
        // The recording URL must be reachable, and its first four bytes must spell "RIFF".
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("RIFF", new String(in.readNBytes(4), StandardCharsets.US_ASCII));
        }
        waitUntil("the pause icon", () -> postRow(feed(main), 5003).findViewById(R.id.iv_item_circle_play).isSelected());
        // The completion broadcast must put the row's icon back from pause to play.
        main.sendBroadcast(new Intent("com.ralrato.parent.music.ACTION_MEDIA_COMPLETE"));
        waitUntil("the play icon", () -> !postRow(feed(main), 5003).findViewById(R.id.iv_item_circle_play).isSelected());
        postRow(feed(main), 5003).performClick();
        CommentDetailsActivity details = next(main, CommentDetailsActivity.class);
        View icon = details.findViewById(R.id.img_comment_details_play);
        // the play bar shows from the start; the post's recording (its length) comes with the answer
        waitUntil("the recording", () -> icon.isShown() && text(details, R.id.tv_comment_details_second).length() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        icon.performClick();
        assertEquals(url, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("parent_music_url"));
        assertTrue(icon.isSelected());
        // Each completion broadcast must reset the details icon, and a second play must select it
        // again.
        details.sendBroadcast(new Intent("com.ralrato.parent.music.ACTION_MEDIA_COMPLETE"));
        waitUntil("the play icon", () -> !icon.isSelected());
        icon.performClick();                                      // played again to its end
        assertTrue(icon.isSelected());
        details.sendBroadcast(new Intent("com.ralrato.parent.music.ACTION_MEDIA_COMPLETE"));
        waitUntil("the play icon again", () -> !icon.isSelected());
        details.finish();
        Intent end = new Intent("com.ralrato.parent.music.ACTION_MEDIA_COMPLETE");
        // The number of receivers for the completion action is recorded before the child home
        // opens, as a baseline.
        int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(end).size();
        postRow(feed(main), 5003).findViewById(R.id.img_item_circle_child_head).performClick();
        ActivityController<ChildHomeActivity> home = nextController(main, ChildHomeActivity.class);
        RecyclerView list = home.get().findViewById(R.id.rv_child_home_comment);
        waitUntil("the child's posts", () -> !data(list).isEmpty());
        // Play is tapped twice on the home page; after the screen is destroyed the receiver count
        // must be back at the baseline.
        postRow(list, 5003).findViewById(R.id.iv_item_circle_play).performClick();
        postRow(list, 5003).findViewById(R.id.iv_item_circle_play).performClick();
        home.pause().stop().destroy();
        assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(end).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)                 // text measured as a device does, images in the text included
    public void aTapOnANameOpensThatChildsHome() {
        MainActivity main = circle(ME);
        TextView comment = shownComment(feed(main), 5001, "我也想种向日葵！");
        // The latest popup is recorded before the tap; assertSame later shows the name tap opened
        // no new menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Offset 1 lies inside the commenter's name at the start of "name:text".
        tapAt(comment, 1);                                   // "李乐乐:…", a student
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ChildHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2003", started.getStringExtra("parent_id"));
        assertSame(menu, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());   // no comment menu
        // Offset 6 lies past the name, so the tap opens the comment's own menu and starts no
        // activity. Choosing reply closes that menu.
        tapAt(comment, 6);                                   // off the name: the comment's own menu (reply)
        assertNull(shadowOf(main).getNextStartedActivity());
        clickText(popup(), "回复");
        TextView teacher = shownComment(feed(main), 5003, "读得很有感情！");
        // A teacher's name must start nothing, since only children have home pages.
        tapAt(teacher, 1);                                   // "张老师:…", a teacher has no home page
        assertNull(shadowOf(main).getNextStartedActivity());
        postRow(feed(main), 5001).performClick();
        CommentDetailsActivity details = next(main, CommentDetailsActivity.class);
        TextView likers = details.findViewById(R.id.tv_all_comment_praise);
        waitUntil("the likers", () -> likers.isShown() && likers.getLayout() != null && likers.getText().toString().contains("李乐乐"));
        // The tap goes one character into the first occurrence of the child's name among the
        // likers.
        int at = likers.getText().toString().indexOf("李乐乐");
        tapAt(likers, at + 1);
        assertEquals("2003", shadowOf(details).getNextStartedActivity().getStringExtra("parent_id"));
    }

    @Test
    public void emptyCommentIsRefusedOwnPostTakesNoCommentAndOthersPostsStay() {
        call(TOKEN, "bookstore/addBookComment", "bookId", "1", "commentContent", "自己的书评", "commentRating", "5");
        MainActivity main = circle(ME);
        int comments = post(5002).getJSONArray("comments").size();
        postRow(feed(main), 5002).findViewById(R.id.img_item_circle_comment).performClick();
        // A comment of spaces only must be refused with a toast and nothing sent.
        PopupWindow box = send("   ");
        assertEquals("请输入评论内容", toast());
        box.dismiss();
        int own = data(feed(main)).get(0).postId;
        assertEquals(ME, post(own).getIntValue("userId"));
        // On one's own post the comment icon opens no box, so the latest popup is still the
        // earlier one.
        postRow(feed(main), own).findViewById(R.id.img_item_circle_comment).performClick();
        assertSame(box, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());   // no box on one's own post
        // Deleting another parent's post is refused by the server. The toast must appear, and the
        // post, its comments and its row must all stay.
        postRow(feed(main), 5002).findViewById(R.id.tv_item_circle_delete).performClick();            // 李乐乐's post
        confirm();
        waitUntil("the refusal", () -> "网络错误，请稍后重试".equals(toast()));
        assertNotNull(post(5002));
        assertEquals(comments, post(5002).getJSONArray("comments").size());
        assertTrue(data(feed(main)).stream().anyMatch(b -> b.postId == 5002));
    }

    @Test
    public void aChildOutsideAnyClassGetsTheNoClassNotice() {
        // User 1006's child belongs to no class, so opening the tab shows the notice dialog
        // instead of a feed.
        MainActivity main = startToMain(1006, "seed-token-1006");         // 周一一 is in no class
        main.findViewById(R.id.cl_main_circle).performClick();
        waitUntil("the notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(find(dialog().getWindow().getDecorView(), "您已被移出班级，暂不能使用该服务"));
        confirm();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No feed adapter is ever filled, and data() returns an empty list when the adapter is
        // null.
        assertTrue(data(feed(main)).isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    /** Types the text into the comment box that is showing and sends it. */
    private static PopupWindow send(String text) {
        // The latest popup window is assumed to be the comment box that a tap has just opened.
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) box.getContentView().findViewById(R.id.edt_pop_circle_input)).setText(text);
        box.getContentView().findViewById(R.id.tv_pop_circle_send).performClick();
        return box;
    }

    /** A tap on one's own comment, then 删除评论 in its menu and 确定. */
    private static void deleteComment(View comment) {
        // The tap opens the comment's menu; the delete item and the confirmation follow in that
        // order.
        comment.performClick();
        clickText(popup(), "删除评论");
        confirm();
    }

    /** A finger's tap (down, up) on the character at offset of a laid-out text view. */
    private static void tapAt(TextView view, int offset) {
        // Preconditions: the view is laid out with a non-null layout, and offset + 1 is within its
        // text.
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // x is the midpoint between the character's left edge and the next one's, plus the left
        // padding. For example, edges 10 and 24 with padding 8 give 8 + 17 = 25.
        float x = view.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up land at the same point, with the up 60 ms later, and the looper is idled so
        // posted click handlers run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The row of a comment shown on the details screen, or null. */
    private static View detailComment(CommentDetailsActivity details, String text) {
        RecyclerView list = details.findViewById(R.id.rv_item_circle_comment);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (text.equals(((UserCommentsBean) data.get(i)).commentsContent)) {
                // Data index i sits at adapter position i + 1, one past the header row at position
                // 0.
                int pos = i + 1;
                // The row is scrolled into view and waited for, because a holder exists only for a
                // bound, attached row.
                list.scrollToPosition(pos);
                waitUntil("the comment row", () -> list.findViewHolderForAdapterPosition(pos) != null);
                return list.findViewHolderForAdapterPosition(pos).itemView;
            }
        }
        return null;
    }

    private static JSONObject comment(int postId, String text) {
        JSONObject post = post(postId);
        // A post missing from the server is treated as having no comments, so the result is null.
        for (Object c : post == null ? new JSONArray() : post.getJSONArray("comments")) {
            if (text.equals(((JSONObject) c).getString("content"))) {
                return (JSONObject) c;
            }
        }
        return null;
    }

    /** The shown comment of a post's row that ends in the text, or null. */
    /** The comment's text view in the post's row, once both lists are laid out (a tap then names its own rows). */
    private static TextView shownComment(RecyclerView list, int postId, String text) {
        // The one-element array lets the lambda hand out the view it found.
        TextView[] found = new TextView[1];
        waitUntil("the comment " + text, () -> {
            RecyclerView comments = postRow(list, postId).findViewById(R.id.rv_item_circle_comment);
            // Besides finding the text, this waits until neither list has pending adapter updates
            // or a requested layout. A tap offset then hits text that is already laid out.
            return (found[0] = commentView(list, postId, text)) != null && !comments.hasPendingAdapterUpdates()
                    && !comments.isLayoutRequested() && !list.isLayoutRequested();
        });
        return found[0];
    }

    private static TextView commentView(RecyclerView list, int postId, String text) {
        RecyclerView comments = postRow(list, postId).findViewById(R.id.rv_item_circle_comment);
        for (int i = 0; i < comments.getChildCount(); i++) {
            TextView view = comments.getChildAt(i).findViewById(R.id.tv_item_circle_comment_content);
            // Rows render as "name:content", so only the suffix is matched. The first attached
            // child with that suffix wins, and rows scrolled off are not seen.
            if (view.getText().toString().endsWith(":" + text)) {
                return view;
            }
        }
        return null;
    }

    private static RecyclerView feed(Activity a) {
        return a.findViewById(R.id.rv_circle);
    }

    @SuppressWarnings("unchecked")
    private static List<SocialCircleBean> data(RecyclerView list) {
        // Before the first load the adapter is null, and an empty list is returned. After that
        // this is the adapter's own list, so it follows later changes.
        return list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<SocialCircleBean, ?>) list.getAdapter()).getData();
    }

    private static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page shown");
    }

    private static String shown(Activity a, int id) {
        TextView v = a.findViewById(id);
        // A missing or non-visible view gives null, so comparisons with a literal such as
        // "x".equals(...) fail until the text is shown.
        return v == null || v.getVisibility() != View.VISIBLE ? null : v.getText().toString();
    }

    private static List<JSONObject> server(String list) {
        // Each record is cloned while the server lock is held, so the returned list comes from one
        // consistent moment.
        synchronized (server) {
            List<JSONObject> out = new ArrayList<>();
            for (Object o : server.state().getJSONArray(list)) {
                out.add(((JSONObject) o).clone());
            }
            return out;
        }
    }

    /** A copy of the seed post like, without likes or comments, added to the server as userId's post at time. */
    private static JSONObject addPost(int like, int postId, int userId, long time) {
        synchronized (server) {
            // A JSON round trip copies the seed post, so the new post shares no nested arrays with
            // it. Its id, author, time, likes and comments are then overwritten.
            JSONObject p = JSON.parseObject(JSON.toJSONString(record("posts", "postId", like)));
            p.put("postId", postId);
            p.put("userId", userId);
            p.put("time", time);
            p.put("likes", new JSONArray());
            p.put("comments", new JSONArray());
            server.state().getJSONArray("posts").add(p);
            // The same object that was added is returned; callers pass it to remove() in their
            // cleanup.
            return p;
        }
    }

    private static JSONObject post(int postId) {
        // A linear scan of the cloned posts; an id not found gives null.
        for (JSONObject p : server("posts")) {
            if (p.getIntValue("postId") == postId) {
                return p;
            }
        }
        return null;
    }

    private static JSONArray likes(int postId) {
        // Precondition: the post exists on the server.
        return post(postId).getJSONArray("likes");
    }
}
