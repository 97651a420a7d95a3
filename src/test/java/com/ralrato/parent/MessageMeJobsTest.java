/*
 * Drives the parent app's message screens, Me tab, settings, about page, feedback, help, the
 * ad-opened web page and the guide under Robolectric, checking screens against the test server's
 * stored state. Message tests find a tab's list with list and wait for an unread row with
 * unreadRow. They then compare the row, or the details screen it opens, with the bulletin that
 * bulletinWith finds in server state. The Me test compares the tab with the object me fetches.
 * Screens that a test does not go on to use are checked only by the class name of the next started
 * intent.
 */
package com.ralrato.parent;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralrato.parent.ui.activity.AboutUsActivity;
import com.ralrato.parent.ui.activity.AdPageActivity;
import com.ralrato.parent.ui.activity.ChildInfoActivity;
import com.ralrato.parent.ui.activity.ChildPermissionManagerActivity;
import com.ralrato.parent.ui.activity.ControlDescriptionActivity;
import com.ralrato.parent.ui.activity.DeleteChildActivity;
import com.ralrato.parent.ui.activity.FamilyMemberActivity;
import com.ralrato.parent.ui.activity.GuideActivity;
import com.ralrato.parent.ui.activity.HelpActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.MessageDetailsActivity;
import com.ralrato.parent.ui.activity.OpinionFeedActivity;
import com.ralrato.parent.ui.activity.OrderActivity;
import com.ralrato.parent.ui.activity.ReadedBookActivity;
import com.ralrato.parent.ui.activity.RechargeActivity;
import com.ralrato.parent.ui.activity.SetActivity;
import com.ralrato.parent.ui.activity.ShowWebViewActivity;
import com.ralrato.parent.ui.activity.StartActivity;
import com.ralrato.parent.ui.activity.SystemMessageActivity;
import com.ralrato.parent.ui.activity.user.BingParentActivity;
import com.ralrato.parent.ui.activity.user.LoginActivity;
import com.ralrato.parent.ui.fragment.SystemMessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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

/** Messages, the Me tab, settings, about, feedback, help, web pages and the guide. */
public class MessageMeJobsTest extends AppTestBase {

    @Test
    public void openingAnUnreadMessageShowsItMarksItReadAndTheBellFollows() {
        // The controller is kept so the main screen can later be taken through its lifecycle.
        ActivityController<MainActivity> main = startToMainController(1003, "seed-token-1003");
        TextView bell = view(main.get(), R.id.tv_report_message_count);
        // The test waits for a visible, non-empty count, since parseInt on empty text would throw.
        waitUntil("the bell's count", () -> bell.getVisibility() == View.VISIBLE && bell.getText().length() > 0);
        int unread = Integer.parseInt(bell.getText().toString());
        click(view(main.get(), R.id.img_report_message));
        SystemMessageActivity messages = next(main.get(), SystemMessageActivity.class);
        // The first row with a visible unread dot is taken from the system tab.
        View row = unreadRow(list(messages, 0));
        String title = text(row, R.id.tv_item_system_message_title);
        click(row);
        MessageDetailsActivity details = next(messages, MessageDetailsActivity.class);
        assertEquals(title, text(details.getWindow().getDecorView(), R.id.tv_message_details_title));
        assertEquals(bulletinWith("title", title).getString("content"), text(details.getWindow().getDecorView(), R.id.tv_message_details_content));
        // Opening the message records parent 1003 in the bulletin's readBy list on the server.
        assertTrue(bulletinWith("title", title).getJSONArray("readBy").contains(1003));
        // Main is taken through stop, restart and resume; afterwards the bell must show one fewer.
        main.pause().stop().restart().start().resume();
        // For example, 3 unread becomes "2"; with 1 unread the bell is hidden rather than showing
        // 0.
        waitUntil("the bell to count one fewer", () -> unread == 1 ? bell.getVisibility() == View.GONE
                : bell.getText().toString().equals("" + (unread - 1)));
    }

    @Test
    public void deletingAHomeworkReminderRemovesItForThisParent() {
        MainActivity main = startToMain(1003, "seed-token-1003");
        click(view(main, R.id.img_report_message));
        SystemMessageActivity messages = next(main, SystemMessageActivity.class);
        // This tab holds the homework reminders, which list reads at index 1.
        click(view(messages, R.id.tv_system_message_task_notice));
        RecyclerView list = list(messages, 1);
        waitUntil("the homework reminders", () -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        String content = text(row, R.id.tv_item_system_message_title);
        // A long press asks to delete the reminder, and the right button confirms.
        row.performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.button_right));
        // The reminder has gone when the list is empty or its first row now holds different
        // content.
        waitUntil("the reminder to leave the list", () -> list.getChildCount() == 0 || !text(list.getChildAt(0), R.id.tv_item_system_message_title).equals(content));
        // The bulletin stays in server state with this parent added to deletedBy, so the deletion
        // applies to parent 1003 alone.
        assertTrue(bulletinWith("content", content).getJSONArray("deletedBy").contains(1003));
    }

    @Test
    public void aReadMessageOpensAtOnceAndAReminderShowsItsContentAsItsTitle() {
        MainActivity main = startToMain(1001, "seed-token-1001");
        click(view(main, R.id.img_report_message));
        SystemMessageActivity messages = next(main, SystemMessageActivity.class);
        RecyclerView system = list(messages, 0);
        // At least two rows are needed, because the second row is expected to be a message already
        // read, shown without a dot.
        waitUntil("the system messages", () -> system.getChildCount() > 1);
        View read = system.getChildAt(1);
        assertEquals(View.GONE, read.findViewById(R.id.img_item_system_message_point).getVisibility());
        click(read);
        // A read message opens straight away with its JSON in the parent_bean extra, whose title
        // must match the row.
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(text(read, R.id.tv_item_system_message_title), JSON.parseObject(opened.getStringExtra("parent_bean")).getString("title"));
        click(view(messages, R.id.tv_system_message_task_notice));
        View reminder = unreadRow(list(messages, 1));
        String content = text(reminder, R.id.tv_item_system_message_title);
        click(reminder);
        MessageDetailsActivity details = next(messages, MessageDetailsActivity.class);
        // For a reminder, the title shown in the row is the bulletin's content.
        assertEquals(content, bulletinWith("title", JSON.parseObject(details.getIntent().getStringExtra("parent_bean")).getString("title")).getString("content"));
        assertEquals(content, text(details.getWindow().getDecorView(), R.id.tv_message_details_title));
        // The details screen puts the reminder's content in the title and hides the content view.
        assertEquals(View.GONE, view(details, R.id.tv_message_details_content).getVisibility());
    }

    @Test
    public void meTabShowsCoinsAndDotsAndItsEntriesOpenTheirScreens() {
        MainActivity main = startToMain(1001, "seed-token-1001");
        meTab(main);
        JSONObject me = me(1001);
        TextView coin = view(main, R.id.tv_me_my_account_coin);
        // The balance is formatted as "柠檬币:" plus the coin count plus "个"; a count of 25 gives
        // 柠檬币:25个.
        waitUntil("the coin balance", () -> coin.getText().toString().equals("柠檬币:" + me.getIntValue("coin") + "个"));
        // Each dot is visible exactly when the matching server flag is non-zero, and the main
        // tab's dot follows the order flag.
        assertEquals(me.getIntValue("orderRedPoint") != 0, view(main, R.id.img_me_order_point).getVisibility() == View.VISIBLE);
        assertEquals(me.getIntValue("familyMemberRedPoint") != 0, view(main, R.id.img_me_family_member_point).getVisibility() == View.VISIBLE);
        assertEquals(me.getIntValue("orderRedPoint") != 0, view(main, R.id.img_main_me_point).getVisibility() == View.VISIBLE);
        // These two arrays run in parallel: entry i must start screens[i]. Each check consumes
        // that click's started intent.
        int[] entries = {R.id.img_me_setting, R.id.tv_me_recharge, R.id.cl_me_my_order, R.id.cl_me_child_info,
                R.id.cl_me_child_power, R.id.cl_me_family_member, R.id.cl_me_opinion_feedback};
        Class<?>[] screens = {SetActivity.class, RechargeActivity.class, OrderActivity.class, ChildInfoActivity.class,
                ChildPermissionManagerActivity.class, FamilyMemberActivity.class, OpinionFeedActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(view(main, entries[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        RecyclerView children = view(main, R.id.rv_me_child);
        // The last child of the children list is the "添加孩子" tile, the add-child entry.
        View add = children.getChildAt(children.getChildCount() - 1);
        assertEquals("添加孩子", text(add, R.id.tv_item_me_child_name));
        click(add);
        Intent bind = shadowOf(main).getNextStartedActivity();
        assertEquals(BingParentActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen is started with parent_id 1.
        assertEquals(1, bind.getIntExtra("parent_id", 0));
    }

    @Test
    public void settingsShowTheImageCacheSizeAndClearIt() throws Exception {
        MainActivity main = startToMain(1003, "seed-token-1003");
        meTab(main);
        File cache = new File(main.getCacheDir(), "image_manager_disk_cache");
        // More than one cache entry shows that the head images have been stored before settings
        // open.
        waitUntil("the heads in the image cache", () -> cache.list() != null && cache.list().length > 1);
        File many = new File(cache, "many");                    // a large cache takes a while to measure
        many.mkdirs();
        // 20000 empty files make the size measurement slow, so the wait below covers a size that
        // arrives late.
        for (int i = 0; i < 20000; i++) {
            new File(many, "f" + i).createNewFile();
        }
        click(view(main, R.id.img_me_setting));
        SetActivity set = next(main, SetActivity.class);
        TextView size = view(set, R.id.tv_set_clear_cache_num);
        waitUntil("the cache size", () -> size.getText().length() > 0);
        click(view(set, R.id.cl_set_clear_cache));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_right));
        // The size text is cleared at once after confirming, while the files go later, as the wait
        // below shows.
        assertEquals("", size.getText().toString());
        assertEquals(set.getString(R.string.clear_cache_success), toast());
        waitUntil("the cache to empty", () -> cache.list() == null || cache.list().length == 0);
        click(view(set, R.id.tv_set_delete_child));
        assertEquals(DeleteChildActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        click(view(set, R.id.tv_set_about_us));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheCopyrightPage() {
        MainActivity main = startToMain(1003, "seed-token-1003");
        SetActivity set = fromMe(main, R.id.img_me_setting, SetActivity.class);
        click(view(set, R.id.tv_set_about_us));
        AboutUsActivity about = next(set, AboutUsActivity.class);
        // The version text is built from AppConfig.VERSION_NAME.
        assertTrue(visibleTexts(about).contains("当前版本" + AppConfig.VERSION_NAME));
        click(view(about, R.id.cl_about_us_copyright_declaration));
        ShowWebViewActivity page = next(about, ShowWebViewActivity.class);
        assertTrue(visibleTexts(page).contains("版权声明"));
        assertEquals("http://webview.reading-app.example/copyright1.html", shadowOf((BridgeWebView) view(page, R.id.web_main)).getLastLoadedUrl());
        // opened without parent_type: leaving only closes the page
        click(view(page, R.id.img_show_web_back));
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void feedbackIsSentAndStored() {
        MainActivity main = startToMain(1003, "seed-token-1003");
        OpinionFeedActivity feed = fromMe(main, R.id.cl_me_opinion_feedback, OpinionFeedActivity.class);
        EditText input = view(feed, R.id.edt_opinion_feed);
        // System.nanoTime makes the text unique, so the match below cannot pick up an older
        // feedback.
        String content = "希望多一些科普书 " + System.nanoTime();
        input.setText(content);
        click(view(feed, R.id.tv_opinion_feed_submit));
        waitUntil("the thanks", () -> "意见提交成功".equals(toast()));
        // A successful submit clears the input.
        assertEquals("", input.getText().toString());
        boolean stored = false;
        // The check passes if any stored feedback has this content and user 1003.
        synchronized (server) {
            for (Object f : server.state().getJSONArray("feedbacks")) {
                stored |= ((JSONObject) f).getString("content").equals(content) && ((JSONObject) f).getIntValue("userId") == 1003;
            }
        }
        assertTrue(stored);
    }

    @Test
    public void emptyFeedbackCannotBeSubmitted() {
        MainActivity main = startToMain(1003, "seed-token-1003");
        OpinionFeedActivity feed = fromMe(main, R.id.cl_me_opinion_feedback, OpinionFeedActivity.class);
        TextView submit = view(feed, R.id.tv_opinion_feed_submit);
        assertFalse(submit.isEnabled());
        EditText input = view(feed, R.id.edt_opinion_feed);
        input.setText("好");
        assertTrue(submit.isEnabled());
        // The counter shows the length over a maximum of 120, so one character reads "1/120".
        assertEquals("1/120", text(feed.getWindow().getDecorView(), R.id.tv_opinion_feed_input_num));
        input.setText("");
        assertFalse(submit.isEnabled());
    }

    @Test
    public void helpAndControlDescriptionOpenWithTheirContent() {
        // Help is reached from the login screen before logging in; the control description is
        // reached after logging in as 1003.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        LoginActivity login = next(start, LoginActivity.class);
        click(view(login, R.id.tv_login_help));
        HelpActivity help = next(login, HelpActivity.class);
        assertTrue(visibleTexts(help).containsAll(Arrays.asList(help.getString(R.string.help), help.getString(R.string.label_help_content))));
        MainActivity main = startToMain(1003, "seed-token-1003");
        ChildPermissionManagerActivity controls = fromMe(main, R.id.cl_me_child_power, ChildPermissionManagerActivity.class);
        click(view(controls, R.id.cl_right));
        ControlDescriptionActivity about = next(controls, ControlDescriptionActivity.class);
        assertTrue(visibleTexts(about).containsAll(Arrays.asList(about.getString(R.string.functional_description),
                about.getString(R.string.label_control_description))));
    }

    @Test
    public void adPageOpensTheWebPageWhoseReadBooksCallOpensTheListAndLeavingReturnsToMain() {
        // With a login stored, the start screen goes on to the ad page.
        storeLogin(1003, "seed-token-1003");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AdPageActivity ad = next(start, AdPageActivity.class);
        click(view(ad, R.id.img_ad_page_main));
        ShowWebViewActivity page = next(ad, ShowWebViewActivity.class);
        // The ad's bean in the ad page's intent supplies the title and URL the web page must show.
        JSONObject shown = JSON.parseObject(ad.getIntent().getStringExtra("parent_bean"));
        assertTrue(visibleTexts(page).contains(shown.getString("title")));
        BridgeWebView web = view(page, R.id.web_main);
        assertEquals(shown.getString("url"), shadowOf(web).getLastLoadedUrl());
        // the page's own call, as its script makes it
        web.callHandler("hasReadBooks", "{}", "");
        // Each poll takes one started intent, so this waits until one of them targets
        // ReadedBookActivity.
        waitUntil("the read books", () -> {
            Intent i = shadowOf(page).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(ReadedBookActivity.class.getName());
        });
        click(view(page, R.id.img_show_web_back));
        // Leaving the ad-opened page starts MainActivity with parent_id 0 and finishes the page.
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("parent_id", -1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void guideShowsThreePagesAndSkipOrEnterLeadsToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The banner's first child is the ViewPager that holds the pages.
        ViewPager pages = (ViewPager) ((ViewGroup) view(guide, R.id.banner_guide)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        // On the first page only skip shows, not next.
        assertEquals(View.GONE, view(guide, R.id.tv_guide_next).getVisibility());
        click(view(guide, R.id.tv_guide_pass));
        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) ((ViewGroup) view(again, R.id.banner_guide)).getChildAt(0)).setCurrentItem(2);
        assertEquals(View.GONE, view(again, R.id.tv_guide_pass).getVisibility());
        click(view(again, R.id.tv_guide_next));
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    /** The list of one message tab (0 system, 1 homework). */
    private static RecyclerView list(SystemMessageActivity messages, int tab) {
        // Only SystemMessageFragment instances are kept, in the manager's order; a tab index past
        // their number throws.
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (f instanceof SystemMessageFragment) {
                tabs.add(f);
            }
        }
        return tabs.get(tab).getView().findViewById(R.id.rv_system_message);
    }

    /** Waits for the list's rows, then the first with the unread dot. */
    private static View unreadRow(RecyclerView list) {
        // The one-slot array lets the lambda store the row it found.
        View[] row = new View[1];
        waitUntil("an unread message", () -> {
            // The loop stops at the first row with a visible dot; rows without one leave the slot
            // null.
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                View dot = list.getChildAt(i).findViewById(R.id.img_item_system_message_point);
                row[0] = dot != null && dot.getVisibility() == View.VISIBLE ? list.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** The bulletin with this field's value in the server's state. */
    private static JSONObject bulletinWith(String field, String value) {
        synchronized (server) {
            for (Object b : server.state().getJSONArray("bulletins")) {
                if (((JSONObject) b).getString(field).equals(value)) {
                    return (JSONObject) b;
                }
            }
        }
        // When no bulletin matches, the test fails.
        throw new AssertionError("no bulletin " + value);
    }

    /** The "me" object the server now gives the parent (its seed token). */
    private static JSONObject me(int userId) {
        // The token is "seed-token-" plus the id; 1001 gives seed-token-1001, the same token the
        // tests log in with.
        return call("seed-token-" + userId, "personal/getPersonalMessage");
    }
}
