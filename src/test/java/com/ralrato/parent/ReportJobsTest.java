/*
 * Robolectric tests drive the parent app's report tab, weekly summary, task list and course
 * screens against the seeded test server (server), checking what each screen shows and what a tap
 * starts: another activity, a service, a gallery entry or a web address. Each test logs in as a
 * seeded parent through startToMain or storeLogin, waits with waitUntil for the screens'
 * asynchronous loads, and uses next to get the activity a tap started. The private helpers at the
 * end chain these steps: openTasks reaches the task list, openCourse goes on to the finished
 * course, courseInfo to that course's info tab, and pickChild chooses a child in the report tab's
 * popup.
 */
package com.ralrato.parent;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.mikephil.charting.charts.BarChart;
import com.ralrato.parent.service.PlayService;
import com.ralrato.parent.ui.activity.BookDetailsActivity;
import com.ralrato.parent.ui.activity.CourseReportActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.MasterWorkReadActivity;
import com.ralrato.parent.ui.activity.ReadReportWebActivity;
import com.ralrato.parent.ui.activity.ShowWebViewActivity;
import com.ralrato.parent.ui.activity.TaskDetailsActivity;
import com.ralrato.parent.ui.activity.TaskScheduleActivity;
import com.ralrato.parent.ui.activity.WeekReadSummaryActivity;
import com.ralrato.parent.ui.activity.user.BingParentActivity;
import com.ralrato.parent.ui.activity.user.LoginActivity;
import com.ralrato.parentbase.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading reports, weekly summaries and reading tasks, from the program's start (tab 0, RecommentFragment). */
public class ReportJobsTest extends AppTestBase {

    @Test
    public void reportHomeShowsTheChildsScoreReadingAndTasks() throws Exception {
        MainActivity main = startToMain(1003, "seed-token-1003");
        // 李乐乐 read 3 books for 30+20+15 minutes in the last 7 days; her test score is 92
        waitUntil("the report", () -> visibleTexts(main).containsAll(List.of("李乐乐", "92", "看了3本书", "阅读了65分钟",
                "《会说话的种子》", "《四季的诗·春》", "长城的故事 名师共读")));
        // The unread count is read from the server rather than fixed, so the badge check follows
        // whatever the seed data holds.
        int unread = call("seed-token-1003", "v2/report/getReportHomePageInfo").getIntValue("unreadMsgCount");
        TextView bell = view(main, R.id.tv_report_message_count);
        // Both sides are null when nothing should show: a count of 0 or less needs the badge
        // hidden, while a count of, say, 3 needs a visible badge reading "3".
        assertEquals(unread > 0 ? "" + unread : null, bell.getVisibility() == View.VISIBLE ? bell.getText().toString() : null);
        BarChart week = view(main, R.id.chart_report_week);
        // Only checks that the chart got data at all; the bar values are not compared.
        waitUntil("the week's reading minutes in the chart", () -> week.getData() != null);
    }

    @Test
    public void choosingAnotherChildInThePopupReloadsTheReport() {
        MainActivity main = startToMain(1001, "seed-token-1001");
        // Waiting for the first child's minutes and the refreshed token lets the tab's own loads
        // finish before the child is switched.
        waitUntil("王小明's report and the new token", () -> visibleTexts(main).contains("阅读了100分钟") && newTokenStored(main, 1001));
        pickChild(main, "王小红");
        // 王小红's class has no tasks and she has taken no ability test
        waitUntil("王小红's report", () -> visibleTexts(main).containsAll(List.of("王小红", "看了1本书", "阅读了10分钟", "暂无任务")));
        // With no ability test the score block is hidden (GONE), not just left empty.
        assertEquals(View.GONE, view(main, R.id.cl_fragment_report_score).getVisibility());
        // The choice must persist as the stored child id (2002), not only change what the tab
        // shows.
        assertEquals("2002", SpUtils.getChildId(main));
        view(main, R.id.tv_report_child_task_more).performClick();
        TaskDetailsActivity tasks = next(main, TaskDetailsActivity.class);          // her tasks, not 王小明's
        waitUntil("王小红's tasks", () -> visibleTexts(tasks).contains(tasks.getString(R.string.label_no_data)));
        // Guards against the list falling back to the first child's tasks instead of showing her
        // empty list.
        assertFalse(visibleTexts(tasks).contains("《会说话的种子》"));
        // The task screen is closed and queued work drained, so the popup below opens on the main
        // screen.
        tasks.finish();
        idle();
        pickChild(main, "王小明");
        // 86 belongs to the first child's report, so it only shows again once the tab has reloaded
        // for him.
        waitUntil("王小明's report again", () -> visibleTexts(main).contains("86"));
    }

    @Test
    public void abilityReportPageOpensBooksAndTheRules() {
        MainActivity main = startToMain(1001, "seed-token-1001");
        // the report tab asks for a new token; the page's address carries the one stored when it is tapped
        waitUntil("the report and the new token", () -> visibleTexts(main).contains("86") && newTokenStored(main, 1001));
        view(main, R.id.tv_fragment_report_read_ability_details).performClick();
        ReadReportWebActivity web = next(main, ReadReportWebActivity.class);
        BridgeWebView page = view(web, R.id.web_main);
        // userId in the address is 2001, not the logged-in parent's 1001, so the page is keyed to
        // the child rather than the parent.
        assertEquals("https://chart.reports.example/#/readReport?platform=2&token=" + SpUtils.getToken(web) + "&type=1&userId=2001&paperId=71",
                shadowOf((WebView) page).getLastLoadedUrl());
        page.callHandler("goBookDetail", "{\"bookId\":0}", null); // opens nothing: the next screen is the one for book 3
        page.callHandler("goBookDetail", "{\"bookId\":3}", null);
        // The book id from the page's handler reaches the details screen as the parent_id extra.
        assertEquals(3, next(web, BookDetailsActivity.class).getIntent().getIntExtra("parent_id", 0));
        page.callHandler("goAbilityRule", "{}", null);
        // The rules page opens in the generic web screen, with its address in the parent_url
        // extra.
        assertEquals("http://webview.readingapp.example/dimension.html",
                next(web, ShowWebViewActivity.class).getIntent().getStringExtra("parent_url"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery decodes the saved picture (MediaStore.insertImage)
    public void weekSummaryIsSavedToTheGalleryAndSharingWithoutWeChatFails() {
        MainActivity main = startToMain(1003, "seed-token-1003");
        waitUntil("the report", () -> visibleTexts(main).contains("阅读了65分钟"));
        view(main, R.id.tv_report_child_week_read_time_more).performClick();
        WeekReadSummaryActivity week = next(main, WeekReadSummaryActivity.class);
        // The save button serves as the sign that the summary has loaded; the refused case at the
        // end checks that it stays disabled otherwise.
        waitUntil("the summary", () -> view(week, R.id.img_week_read_summary_save).isEnabled());
        // The title is the prefix followed by the week's range, and the range names the saved
        // picture; a title "一周阅读小结 X" gives range X and file X_week_summary.jpg.
        String title = visibleTexts(week).get(0), range = title.substring("一周阅读小结 ".length());
        // 65 minutes earns the idiom from 60 minutes up, split at its dash
        assertTrue(visibleTexts(week).containsAll(List.of("李乐乐", "读书破万卷，下笔如有神", "—杜甫", "看了3本书", "阅读了65分钟")));
        view(week, R.id.img_week_read_summary_save).performClick();
        // The toast alone proves little, so the lines below check the gallery insert, the file on
        // disk and the media-scan broadcast.
        assertEquals("保存成功", toast());
        ShadowContentResolver.InsertStatement insert = shadowOf(week.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        // The same name is used for the gallery entry and for the copy under lemon_parent in the
        // app's external files folder.
        assertEquals(range + "_week_summary.jpg", insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertTrue(new File(week.getExternalFilesDir(null), "lemon_parent/" + range + "_week_summary.jpg").length() > 0);
        // The scan broadcast is matched by the end of its data string, since only the file name is
        // known here.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && i.getDataString().endsWith(range + "_week_summary.jpg")));
        // Drains the save's pending work before the share tap, so the toast read next is the one
        // from sharing.
        idle();
        view(week, R.id.img_week_read_summary_share).performClick();
        // Robolectric has no other apps installed, so sharing has nowhere to go and must end in
        // the share_fail toast.
        assertEquals(week.getString(R.string.share_fail), toast());
    }

    @Test
    public void taskListsShowProgressNotesAndPlayRecordings() {
        TaskDetailsActivity tasks = openTasks(1001, "seed-token-1001");
        // Ongoing tasks are the tab shown first: reading progress as a one-decimal percent such as
        // 60.0%, tests as an accuracy and a count such as 8/10.
        waitUntil("ongoing tasks", () -> visibleTexts(tasks).containsAll(List.of("《会说话的种子》", "60.0%", "正确率 80%", "8/10", "长城的故事")));
        row(tasks, "《会说话的种子》").performClick();
        // The notes open in a PopupWindow, taken as the latest one the application's shadow
        // recorded.
        PopupWindow notes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitUntil("the notes", () -> texts(notes.getContentView()).toString().contains("原来种子是先长根再长叶子的"));
        // A quoted passage is shown with the 引用： prefix, checked besides the note itself.
        assertTrue(texts(notes.getContentView()).toString().contains("引用：外套下面藏着我的胚"));
        notes.dismiss();
        view(tasks, R.id.tv_task_details_finish).performClick();
        waitUntil("finished tasks", () -> visibleTexts(tasks).containsAll(List.of("《四季的诗》", "已完成", "《恐龙去哪儿了》", "补交", "通过测试", "14/15")));
        // Earlier screens may have started services, so the record is cleared and the next started
        // service is the one from the play tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        row(tasks, "《四季的诗》").findViewById(R.id.img_item_task_details_play_status).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayService.class.getName(), play.getComponent().getClassName());
        assertEquals("com.ralrato.parent.music.ACTION_MEDIA_PLAY_PAUSE_RUL", play.getAction());
        // The recording's path is resolved against the test server's base URL, so the expected
        // address is built from server.baseUrl().
        assertEquals(server.baseUrl() + "files/audio/rec801.wav", play.getStringExtra("parent_music_url"));
    }

    @Test
    public void finishedCourseShowsItsProgressReportAndDetails() {
        TaskScheduleActivity schedule = openCourse(1003, "seed-token-1003");
        assertTrue(visibleTexts(schedule).containsAll(List.of("长城的故事", "讲师：张老师", "已完成", "100.0%")));
        assertTrue(view(schedule, R.id.tv_task_schedule_see_report).isEnabled());
        view(schedule, R.id.tv_task_schedule_see_report).performClick();
        // The whole-course report goes by planId 403 and the parent's id 1003, whereas the lesson
        // report in the next test uses planId 601.
        assertEquals("http://chart.reading-report.example/#/masterworkReportForStudent?platform=2&token=" + SpUtils.getToken(schedule)
                + "&type=1&userId=1003&planId=403", next(schedule, ShowWebViewActivity.class).getIntent().getStringExtra("parent_url"));
        // Drains the work queued by the report tap before the details tap.
        idle();
        view(schedule, R.id.tv_task_schedule_see_details).performClick();
        // Read from the shadow, so only the intent's extras are checked.
        Intent details = shadowOf(schedule).getNextStartedActivity();
        assertEquals(MasterWorkReadActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("长城的故事", details.getStringExtra("parent_title"));
        // A missing extra reads as the default 0 and fails the comparison, and listing all five
        // shows every value at once when one differs.
        assertEquals(List.of(601, 701, 711, 2, 1), List.of(details.getIntExtra("parent_id", 0), details.getIntExtra("parent_list", 0),
                details.getIntExtra("parent_url", 0), details.getIntExtra("parent_type", 0), details.getIntExtra("parent_bean", 0)));
    }

    @Test
    public void lessonReportPageOpensFromTheCourseInfo() {
        TaskScheduleActivity schedule = openCourse(1003, "seed-token-1003");
        MasterWorkReadActivity course = courseInfo(schedule);
        view(course, R.id.cl_course_info_report).performClick();
        CourseReportActivity report = next(course, CourseReportActivity.class);
        // Besides the parent's id 1003, the lesson report carries planId 601, lessonDetailId 711
        // and the child as stuUserId 2003; 711 is the value passed as parent_url to the course
        // screen in the test above.
        assertEquals("https://chart.example/#/masterworkReportForStudent?platform=2&token=" + SpUtils.getToken(report)
                        + "&type=1&userId=1003&planId=601&lessonDetailId=711&stuUserId=2003&round=1",
                shadowOf((WebView) view(report, R.id.web_main)).getLastLoadedUrl());
    }

    @Test
    public void ongoingCourseOffersNoReport() {
        TaskDetailsActivity tasks = openTasks(1001, "seed-token-1001");
        waitUntil("the course", () -> visibleTexts(tasks).contains("长城的故事"));
        row(tasks, "长城的故事").performClick();
        TaskScheduleActivity schedule = next(tasks, TaskScheduleActivity.class);
        // An ongoing course is marked 进行中, and its percents show with one decimal.
        assertTrue(visibleTexts(schedule).containsAll(List.of("进行中", "45.5%", "30.0%", "20.0%")));
        // The report button is disabled here, while the finished course's is enabled.
        assertFalse(view(schedule, R.id.tv_task_schedule_see_report).isEnabled());
        MasterWorkReadActivity course = courseInfo(schedule);
        view(course, R.id.cl_course_info_report).performClick();
        assertEquals("该课程还在进行中，暂不能查看报告", toast());
        // Besides the toast, nothing may have been started.
        assertNull(shadowOf(course).getNextStartedActivity());
    }

    @Test
    public void reportTabSendsAnEndedLoginToLoginAndAParentWithoutChildToBinding() throws Exception {
        // A token the server no longer accepts, so the main screen must lead to login.
        storeLogin(1001, "ended-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(main, LoginActivity.class);
        // a new parent who has bound no child yet
        String phone = "13800001212";
        // A new parent is made through the verification-code login, with the code read back from
        // server.lastCode; the returned id and token become the stored login.
        call(null, "sendVerificationCode", "userName", phone);
        JSONObject user = call(null, "checkVerificationCode", "userName", phone, "code", server.lastCode(phone));
        storeLogin(user.getIntValue("userId"), user.getString("token"));
        MainActivity alone = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(alone, BingParentActivity.class);
        // The main screen hands over to binding and finishes itself.
        assertTrue(alone.isFinishing());
    }

    @Test
    public void weekSummaryOfAnotherFamilysChildIsRefused() {
        storeLogin(1001, "seed-token-1001");
        // Child 2003 is the child of parent 1003 (stuUserId in the lesson report above), not of
        // the logged-in parent 1001.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeekReadSummaryActivity.class).putExtra("parent_id", 2003);
        WeekReadSummaryActivity week = Robolectric.buildActivity(WeekReadSummaryActivity.class, intent).setup().get();
        // The refusal shows only as the generic net_error toast, so the test waits for that text.
        waitUntil("the refusal", () -> week.getString(R.string.net_error).equals(toast()));
        assertFalse(view(week, R.id.img_week_read_summary_save).isEnabled());
        // The other family's reading figures must never reach the screen.
        assertFalse(visibleTexts(week).contains("看了3本书"));
    }

    // ---------------------------------------------------------------- ways in

    private static TaskDetailsActivity openTasks(int userId, String token) {
        MainActivity main = startToMain(userId, token);
        // The task list is reached through the report tab's "more" link for tasks.
        view(main, R.id.tv_report_child_task_more).performClick();
        return next(main, TaskDetailsActivity.class);
    }

    /** The finished guided-reading task "长城的故事" of the parent's child. */
    private static TaskScheduleActivity openCourse(int userId, String token) {
        TaskDetailsActivity tasks = openTasks(userId, token);
        // Switches to the finished tab, where the completed course is listed.
        view(tasks, R.id.tv_task_details_finish).performClick();
        waitUntil("the course", () -> visibleTexts(tasks).contains("长城的故事"));
        row(tasks, "长城的故事").performClick();
        return next(tasks, TaskScheduleActivity.class);
    }

    /** "see details", then the course's info tab. */
    private static MasterWorkReadActivity courseInfo(TaskScheduleActivity schedule) {
        // Drains pending work on the schedule screen before the tap.
        idle();
        view(schedule, R.id.tv_task_schedule_see_details).performClick();
        MasterWorkReadActivity course = next(schedule, MasterWorkReadActivity.class);
        // The course screen is switched to its info tab, where the report entry sits.
        view(course, R.id.tv_master_work_read_info).performClick();
        idle();
        return course;
    }

    private static void pickChild(MainActivity main, String name) {
        idle();
        view(main, R.id.tv_report_choice_child).performClick();
        View list = popup();
        // laid out as the window would be, until the child's row shows; the tap then names that row
        waitUntil("the children listed", () -> {
            // Measuring with 0, which is MeasureSpec.UNSPECIFIED, lets the list take its natural
            // size before the fixed 1080 by 1000 layout gives its rows bounds.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1000);
            return texts(list).contains(name);
        });
        // The row is found by the child's name and tapped, so the choice goes by name rather than
        // by position.
        row(list, name).performClick();
    }
}
