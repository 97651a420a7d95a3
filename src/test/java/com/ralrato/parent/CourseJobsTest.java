/*
 * Drives the parent app under Robolectric from its main screen to lesson 701's video page, and
 * checks both what the screens show and what the test server stores for evaluations. Every test
 * starts with openLesson, which walks from the report tab to the guided-reading task and waits
 * until the evaluation statistics have arrived. From there, evaluate and openPhoto move on to the
 * next screen, and pick answers the photo picker and then the gallery behind it. Server state is
 * read while holding the server's monitor, through evaluations and evaluation, and compared with
 * the screens. served asks over HTTP whether an uploaded file can be fetched.
 */
package com.ralrato.parent;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.ui.activity.CourseEvaluateActivity;
import com.ralrato.parent.ui.activity.CourseEvaluateDetailsActivity;
import com.ralrato.parent.ui.activity.CourseEvaluateUpdateActivity;
import com.ralrato.parent.ui.activity.LookBigImageMaxActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.MasterWorkReadActivity;
import com.ralrato.parent.ui.activity.TaskDetailsActivity;
import com.ralrato.parent.ui.activity.TaskScheduleActivity;
import com.ralrato.parent.utils.PhotoPicker;
import com.ralrato.parent.widget.zoompicture.PhotoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import cn.jzvd.LemonVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Guided-reading courses and lesson evaluations, from the program's start against the replacement backend:
 * the report tab's tasks -> the guided-reading task's progress -> "see details" -> the lesson. Parent 1001 only reads,
 * 1002 writes an evaluation of lesson 701, 1003 (whose child finished the task) edits its own.
 */
public class CourseJobsTest extends AppTestBase {

    @Test
    public void lessonShowsPlanVideoAndTabs() {
        // With finished false, the task list is used as it opens, without switching to its
        // finished tab.
        MasterWorkReadActivity lesson = openLesson(1001, "seed-token-1001", false);
        // The plan detail arrives asynchronously, so the author line is awaited first; the
        // containsAll check below only runs once it is there.
        waitUntil("plan detail", () -> visibleTexts(lesson).contains("作者：马远"));
        assertTrue(visibleTexts(lesson).containsAll(Arrays.asList("长城的故事", "推荐年级：4年级", "550C", "张老师")));
        LemonVideoView video = view(lesson, R.id.video_master_work_read);
        // The video URL is the server's base URL plus the plan's relative path, so the player must
        // prefix the path it was given.
        assertEquals(server.baseUrl() + "files/video/plan601.mp4", video.url);

        // The info tab holds the ending tile; tapping the tile switches the same player to the
        // ending video and starts it playing.
        click(view(lesson, R.id.tv_master_work_read_info));
        click(view(lesson, R.id.cl_course_info_ending));
        assertEquals(server.baseUrl() + "files/video/plan601-end.mp4", video.url);
        assertEquals(LemonVideoView.STATE_PLAYING, video.state);
        // While the course is still running, the report tile only shows a toast saying the report
        // cannot be viewed yet.
        click(view(lesson, R.id.cl_course_info_report));
        assertEquals("该课程还在进行中，暂不能查看报告", toast());

        click(view(lesson, R.id.tv_master_work_read_evaluate));
        // The header's count must match the evaluations the server holds for lesson 701; for
        // example, three stored evaluations give "全部(3)".
        String all = "全部(" + evaluations().size() + ")";
        waitUntil("evaluations", () -> visibleTexts(lesson).contains(all) && visibleTexts(lesson).contains("张老师"));

        MasterWorkReadActivity again;
        // The block holds the server's monitor, which is what keeps the plan detail from arriving
        // inside it, so the taps run against a screen that has no plan yet.
        synchronized (server) {                                   // opened again: the ending tapped before the detail has come
            again = Robolectric.buildActivity(MasterWorkReadActivity.class, lesson.getIntent()).setup().get();
            click(view(again, R.id.tv_master_work_read_info));
            click(view(again, R.id.cl_course_info_ending));
        }
        LemonVideoView first = view(again, R.id.video_master_work_read);
        // Once the detail does arrive, the player must end up on the lesson video rather than on
        // the ending tapped early.
        waitUntil("the lesson video", () -> (server.baseUrl() + "files/video/plan601.mp4").equals(first.url));
    }

    @Test
    public void evaluatedLessonOpensOwnEvaluation() {
        // Parent 1003's child finished the task, so the lesson is reached through the finished
        // tab, and the evaluate button opens the existing evaluation instead of the write screen.
        MasterWorkReadActivity lesson = openLesson(1003, "seed-token-1003", true);
        CourseEvaluateDetailsActivity details = evaluate(lesson, CourseEvaluateDetailsActivity.class);
        assertTrue(visibleTexts(details).contains(evaluation(1003).getString("content")));
        // The seeded evaluation carries exactly one photo, so the photo list holds one item.
        assertEquals(1, ((RecyclerView) view(details, R.id.rv_my_course_evaluate_img)).getAdapter().getItemCount());
    }

    @Test
    public void writeEvaluationWithPhotos() throws Exception {
        MasterWorkReadActivity lesson = openLesson(1002, "seed-token-1002", false);
        CourseEvaluateActivity write = evaluate(lesson, CourseEvaluateActivity.class);
        // The add button starts the photo picker that pick answers; the two files come back
        // together as one ClipData.
        click(view(write, R.id.img_my_course_evaluate_add_img));
        pick(write, photo("wall.png"), photo("tower.png"));
        // The fourth star gives a rating of 4, which is checked against the stored "star" below.
        click(view(write, R.id.img_my_course_evaluate_star4));
        ((EditText) view(write, R.id.edt_my_course_evaluate_content)).setText("孩子看完视频后自己去查了烽火台的资料，很有收获。");
        click(view(write, R.id.tv_my_course_evaluate_submit));
        // The screen finishes only after the submission goes through, so server state is read only
        // after this wait.
        waitUntil("evaluation sent", write::isFinishing);

        JSONObject mine = evaluation(1002);
        assertEquals(4, mine.getIntValue("star"));
        assertEquals("孩子看完视频后自己去查了烽火台的资料，很有收获。", mine.getString("content"));
        JSONArray pics = mine.getJSONArray("picUrl");
        assertEquals(2, pics.size());
        // The stored picture path keeps the picked file's base name under "up/" and adds digits,
        // so wall.png matches up/wall_<digits>.png.
        assertTrue(pics.getString(0).matches("up/wall_\\d+\\.png"));
        // The files may become fetchable after the evaluation record is saved, so the test waits
        // for both rather than asserting at once.
        waitUntil("photos uploaded", () -> served("files/" + pics.getString(0)) && served("files/" + pics.getString(1)));
    }

    @Test
    public void editEvaluationReplacingItsPhoto() throws Exception {
        MasterWorkReadActivity lesson = openLesson(1003, "seed-token-1003", true);
        CourseEvaluateDetailsActivity details = evaluate(lesson, CourseEvaluateDetailsActivity.class);
        click(view(details, R.id.tv_course_evaluate_details_update));
        // The update button on the details screen opens the edit screen, which starts with the
        // seeded photo.
        CourseEvaluateUpdateActivity edit = next(details, CourseEvaluateUpdateActivity.class);
        RecyclerView photos = view(edit, R.id.rv_my_course_evaluate_img);
        // The seed photo is served before editing, so its absence later shows that the deletion
        // reached the server.
        assertTrue(served("files/up/eval903.png"));

        // two new photos fill the three places; deleted full screen, each frees its place again
        View add = view(edit, R.id.img_my_course_evaluate_add_img);
        click(add);
        pick(edit, photo("a.png"), photo("b.png"));
        // One seed photo plus two new ones makes three, and at three photos the add button hides.
        waitUntil("three photos", () -> photos.getAdapter().getItemCount() == 3);
        assertFalse(add.isShown());
        // Photos are deleted from the end: position 2, then position 1. After each deletion the
        // count falls to last (2, then 1), and the add button shows again.
        for (int last = 2; last > 0; last--) {
            LookBigImageMaxActivity picked = openPhoto(edit, photos, last);
            // The current first page is kept so the wait can detect the pager replacing it once
            // the photo is deleted.
            View page = ((ViewGroup) view(picked, R.id.vp_look_image)).getChildAt(0);
            click(view(picked, R.id.img_right));
            confirmDialog();
            waitUntil("photo deleted", () -> ((ViewGroup) view(picked, R.id.vp_look_image)).getChildAt(0) != page);
            click(view(picked, R.id.img_look_image_back));
            // This is an effectively final copy of the loop counter, so the lambda can read it.
            int left = last;
            waitUntil("photo gone", () -> photos.getAdapter().getItemCount() == left);
            assertTrue(add.isShown());
        }

        // the seed photo full screen; a new one uploaded from there joins the evaluation
        LookBigImageMaxActivity big = openPhoto(edit, photos, 0);
        // "图1/1" means picture 1 of 1, so only the seed photo is left in the full-screen pager.
        assertTrue(visibleTexts(big).contains("图1/1"));
        // The re-upload button in full screen opens the picker again; the chosen photo is added
        // next to the seed one, bringing the count to 2.
        click(view(big, R.id.tv_look_image_again_submit));
        pick(big, photo("beacon.png"));
        waitUntil("new photo added", () -> photos.getAdapter().getItemCount() == 2);
        click(view(big, R.id.img_look_image_back));
        // the old one removed
        LookBigImageMaxActivity old = openPhoto(edit, photos, 0);
        ViewGroup pages = view(old, R.id.vp_look_image);
        View page = pages.getChildAt(0);
        click(view(old, R.id.img_right));
        confirmDialog();
        waitUntil("old photo deleted", () -> pages.getChildAt(0) != page);
        // The seed file stops being served once the deletion completes, before the evaluation is
        // submitted.
        assertFalse(served("files/up/eval903.png"));
        click(view(old, R.id.img_look_image_back));
        waitUntil("old photo gone", () -> photos.getAdapter().getItemCount() == 1);

        click(view(edit, R.id.img_my_course_evaluate_star5));
        EditText content = view(edit, R.id.edt_my_course_evaluate_content);
        content.setText("改成五星，推荐。");
        click(view(edit, R.id.tv_my_course_evaluate_submit));
        // "改成五星，推荐。" is 8 characters, under the 15 the rule demands, so the submit is refused with
        // a toast.
        assertEquals("评价不能少于15字", toast());
        content.setText("改一下：孩子后来自己把三次课都看完了，值得推荐。");
        click(view(edit, R.id.tv_my_course_evaluate_submit));
        // Unlike the write screen, submitting an edit asks for confirmation first.
        confirmDialog();
        waitUntil("evaluation updated", edit::isFinishing);
        assertEquals("修改评价成功", toast());
        JSONObject mine = evaluation(1003);
        assertEquals(5, mine.getIntValue("star"));
        // The server marks the evaluation as edited; this flag later hides the update button on
        // the details screen.
        assertTrue(mine.getBooleanValue("hasUpdate"));
        assertEquals("改一下：孩子后来自己把三次课都看完了，值得推荐。", mine.getString("content"));
        assertEquals(1, mine.getJSONArray("picUrl").size());
        // The re-uploaded photo is stored under up/ as a .jpg named beacon plus digits, unlike the
        // .png names kept by the write screen.
        assertTrue(mine.getJSONArray("picUrl").getString(0).matches("up/beacon\\d+\\.jpg"));
        assertTrue(served("files/" + mine.getJSONArray("picUrl").getString(0)));
        // edited once: no more editing
        details = evaluate(lesson, CourseEvaluateDetailsActivity.class);
        // The details screen now labels the evaluation as edited and no longer offers the update
        // button.
        assertTrue(visibleTexts(details).contains("评价已修改"));
        assertFalse(view(details, R.id.tv_course_evaluate_details_update).isShown());
    }

    @Test
    public void allEvaluationsFilterAndOpenOwn() {
        MasterWorkReadActivity lesson = openLesson(1003, "seed-token-1003", true);
        click(view(lesson, R.id.tv_master_work_read_evaluate));
        RecyclerView list = view(lesson, R.id.rv_course_evaluate);
        // The unfiltered list must show the seeded teacher's evaluation before any filter is
        // tapped.
        row(list, "张老师");
        // The filter buttons sit inside the list's header row, so they are looked up through the
        // list rather than the activity.
        click(list.findViewById(R.id.tv_layout_course_evaluate_head_bad));
        waitUntil("poor ones", () -> texts(list).contains("赵阳") && !texts(list).contains("张老师"));
        click(list.findViewById(R.id.tv_layout_course_evaluate_head_parent_num));
        waitUntil("parents' ones", () -> texts(list).contains("李乐乐妈妈") && !texts(list).contains("赵阳"));
        // Tapping the parent's own row in the list opens that evaluation's details screen.
        click(row(list, "李乐乐妈妈"));
        CourseEvaluateDetailsActivity details = next(lesson, CourseEvaluateDetailsActivity.class);
        assertTrue(visibleTexts(details).contains(evaluation(1003).getString("content")));
    }

    @Test
    public void evaluationNeedsStarsAndFifteenCharacters() {
        MasterWorkReadActivity lesson = openLesson(1001, "seed-token-1001", false);
        // Parent 1001 has no evaluation yet, so the evaluate button opens the write screen.
        CourseEvaluateActivity write = evaluate(lesson, CourseEvaluateActivity.class);
        TextView submit = view(write, R.id.tv_my_course_evaluate_submit);
        // Submit stays disabled while the content is empty.
        assertFalse(submit.isEnabled());
        ((EditText) view(write, R.id.edt_my_course_evaluate_content)).setText("老师讲得很生动，孩子喜欢。");
        click(submit);
        // With text but no stars, the missing rating is reported before the length is checked.
        assertEquals("您还没有为课程评星", toast());
        click(view(write, R.id.img_my_course_evaluate_star3));
        click(submit);
        assertEquals("评价不能少于15字", toast());
        assertFalse(write.isFinishing());
        // Neither refused submit stored anything on the server.
        assertNull(evaluation(1001));
    }

    // ---------------------------------------------------------------- the way there

    /**
     * From the report tab: more tasks -> (the finished tab) -> the guided-reading task -> its progress -> see details;
     * the lesson once its evaluation statistics have arrived (the evaluation tab shows its header only if they
     * came before it opens; they enable the evaluate button).
     */
    private MasterWorkReadActivity openLesson(int userId, String token, boolean finished) {
        MainActivity main = startToMain(userId, token);
        click(view(main, R.id.tv_report_child_task_more));
        TaskDetailsActivity tasks = next(main, TaskDetailsActivity.class);
        if (finished) {
            click(view(tasks, R.id.tv_task_details_finish));
        }
        // The task row is looked up in the last fragment the task screen's manager holds.
        List<Fragment> tabs = tasks.getSupportFragmentManager().getFragments();
        click(row(tabs.get(tabs.size() - 1).getView().findViewById(R.id.rv_task_details), "长城的故事"));
        TaskScheduleActivity schedule = next(tasks, TaskScheduleActivity.class);
        click(view(schedule, R.id.tv_task_schedule_see_details));
        MasterWorkReadActivity lesson = next(schedule, MasterWorkReadActivity.class);
        // The evaluate button becomes enabled once the statistics arrive, so openLesson returns
        // only after that.
        waitUntil("statistics", () -> view(lesson, R.id.tv_course_evaluate_submit).isEnabled());
        return lesson;
    }

    /** The evaluate button: writes an evaluation, or opens the user's own. */
    private static <T extends Activity> T evaluate(MasterWorkReadActivity lesson, Class<T> screen) {
        click(view(lesson, R.id.tv_course_evaluate_submit));
        return next(lesson, screen);
    }

    private static LookBigImageMaxActivity openPhoto(Activity from, RecyclerView photos, int position) {
        click(row(photos, position));
        LookBigImageMaxActivity big = next(from, LookBigImageMaxActivity.class);
        // Callers read or replace the pager's first page, so this waits until that page is a
        // PhotoView.
        waitUntil("photo shown", () -> ((ViewGroup) view(big, R.id.vp_look_image)).getChildAt(0) instanceof PhotoView);
        return big;
    }

    /** Answers the photo picker the screen opened as the system gallery would, with these files. */
    private static void pick(Activity screen, File... files) {
        // The screen's pending start-for-result is the one aimed at PhotoPicker; it is replayed
        // into a real PhotoPicker built from that intent.
        ShadowActivity.IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        PhotoPicker picker = Robolectric.buildActivity(PhotoPicker.class, toPicker.intent).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The picker must in turn ask the system for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The first file seeds the ClipData and the rest are added as items, so at least one file
        // is required, otherwise files[0] throws.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Delivering the gallery's result to the picker has to finish it.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, picked);
        assertTrue(picker.isFinishing());
        // The picker's own result code and intent are handed back to the screen as if the picker
        // had returned them.
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A real PNG picture in the device's storage. */
    private static File photo(String name) throws Exception {
        // The file goes in the app's external cache directory; picking the same name again
        // overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        // A 40 by 30 RGB image with one coloured pixel is written through ImageIO, giving a
        // decodable PNG.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, 0xcc3300);
        ImageIO.write(image, "png", file);
        return file;
    }

    // ---------------------------------------------------------------- what the user and the server see

    private static void confirmDialog() {
        // The test fails with this message when no dialog is showing.
        assertNotNull("no dialog shows", dialog());
        click(dialog().findViewById(R.id.button_right));
    }

    /** Lesson 701's evaluations as the server holds them. */
    private static List<JSONObject> evaluations() {
        List<JSONObject> list = new ArrayList<>();
        // Entries are filtered to lesson 701 and cloned while the server's monitor is held.
        synchronized (server) {
            for (Object o : server.state().getJSONArray("lessonComments")) {
                if (((JSONObject) o).getIntValue("lessonId") == 701) {
                    list.add((JSONObject) ((JSONObject) o).clone());
                }
            }
        }
        return list;
    }

    /** The user's evaluation of lesson 701, or null. */
    private static JSONObject evaluation(int userId) {
        // Returns the first evaluation by this user, or null when the user hasn't evaluated.
        for (JSONObject c : evaluations()) {
            if (c.getIntValue("userId") == userId) {
                return c;
            }
        }
        return null;
    }

    /** Whether the server serves this file (a path under its address). */
    private static boolean served(String path) {
        try {
            // Only status 200 counts as served; any exception, such as a refused connection,
            // yields false.
            return ((HttpURLConnection) new URL(server.baseUrl() + path).openConnection()).getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }
}
