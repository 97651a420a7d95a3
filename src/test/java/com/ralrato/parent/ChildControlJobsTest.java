/*
 * Robolectric tests that walk a parent app from launch to the Me tab and on into the child's
 * profile, the control list, the reading-time pickers, the black lists and the family screen,
 * checking both what the screens show and what the test server stored. Each job opens screens with
 * open, which taps a view, checks which activity was started and builds it. System apps such as
 * the gallery, camera and crop tool are played by handing results back through the shadow
 * activities. Server records are read through student, control, app, blackBooks and family, which
 * hold the server lock while they look.
 */
package com.ralrato.parent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.contrarywind.view.WheelView;
import com.ralrato.parent.ui.activity.AppListActivity;
import com.ralrato.parent.ui.activity.BlackSearchActivity;
import com.ralrato.parent.ui.activity.BookBlackListActivity;
import com.ralrato.parent.ui.activity.ChildInfoActivity;
import com.ralrato.parent.ui.activity.ChildPermissionManagerActivity;
import com.ralrato.parent.ui.activity.ControlDescriptionActivity;
import com.ralrato.parent.ui.activity.FamilyMemberActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.ReadTimeSelectActivity;
import com.ralrato.parent.ui.activity.ReadTimesSelectActivity;
import com.ralrato.parent.ui.activity.SearchBookActivity;
import com.ralrato.parent.utils.PhotoPicker;
import com.ralrato.parent.widget.LightSetDialog;
import com.ralrato.parent.widget.ThumbTextSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The child's profile and avatar, reading controls, reading time, the book and app black lists and
 * family members, each from the program's start through the Me tab. Parent 1003 (only child 2003, its admin) does
 * the jobs; parent 1002 (not admin of 2001) meets the admin rule.
 */
public class ChildControlJobsTest extends AppTestBase {

    @Test
    public void childProfileAndAvatarFromGallery() throws Exception {
        // Parent 1003 has only child 2003, so the profile screen shows that child's record without
        // any choice of child.
        ChildInfoActivity info = open(meTab(1003), R.id.cl_me_child_info, ChildInfoActivity.class).get();
        waitUntil("the profile", () -> visibleTexts(info).contains("李乐乐"));
        assertTrue(visibleTexts(info).toString(), visibleTexts(info).contains("139****0003"));
        // The head image before the upload, kept so waitForNewHead can tell a fresh upload from
        // the seeded value.
        String head = student(2003).getString("headImg");

        // The album choice does not open the gallery itself; it starts PhotoPicker for a result,
        // and PhotoPicker in turn asks the system.
        ShadowActivity.IntentForResult pick = choose(info, R.id.tv_pop_choice_head_album);
        assertEquals(PhotoPicker.class.getName(), pick.intent.getComponent().getClassName());
        // the gallery (the system) answers PhotoPicker with the picture the user chose
        PhotoPicker picker = Robolectric.buildActivity(PhotoPicker.class, pick.intent).setup().get();
        // PhotoPicker has to be set up first, because it starts its ACTION_GET_CONTENT request as
        // it is created.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The chosen picture must exist on external storage, because the app goes on to open the
        // returned file URI and hand it to the crop tool.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/gallery.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), jpeg(640, 480));
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // PhotoPicker's own result code and intent are forwarded unchanged, so the profile screen
        // sees exactly what the picker returned from the gallery.
        shadowOf(info).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // A 300×300 JPEG stands for the crop tool's output, and its bytes are kept so the uploaded
        // file can be compared byte for byte.
        byte[] cropped = crop(info, 300);
        String key = waitForNewHead(2003, head);
        assertArrayEquals(cropped, served(key));
        // The same address the helper served reads from, so the avatar check below compares the
        // image loader's request with the uploaded file.
        String url = server.baseUrl() + "files/up/" + key;
        waitUntil("the new avatar shown", () -> headShown(info, url));
    }

    @Test
    public void controlSwitchesBrightnessAndDescription() {
        // Rows are read by title so the checks do not depend on each row's place in the list,
        // except for the first three.
        ChildPermissionManagerActivity cpm = controls(1003).get();
        List<String> titles = titles(cpm);
        assertEquals(Arrays.asList("阅读时长管控", "禁止删除书架图书"), titles.subList(0, 2));
        // The brightness title carries the current value, so only its prefix is fixed here.
        assertTrue(titles.get(2), titles.get(2).startsWith("屏幕亮度 ( 当前亮度: "));
        assertFalse(titles.toString(), titles.contains("远程锁屏") || titles.contains("调试模式"));

        // an off row with a description asks first; confirming switches it on
        assertEquals(0, control(2003, 5).getIntValue("status"));
        // Control 5 is off and has a description, so the tap opens a prompt instead of saving at
        // once; the description text is checked inside that prompt.
        click(row(cpm, "禁止修改系统设置").findViewById(R.id.img_item_child_permission_switch));
        assertNotNull(find(dialog().getWindow().getDecorView(), "开启后孩子将无法进入设备的系统设置"));
        confirm();
        waitUntil("the switch saved", () -> control(2003, 5).getIntValue("status") == 1);
        // The server and the switch image are checked separately: the save can finish before the
        // list is redrawn.
        waitUntil("the switch redrawn", () -> row(cpm, "禁止修改系统设置")
                .findViewById(R.id.img_item_child_permission_switch).isSelected());

        // brightness: the slider's value × 3 is stored
        click(row(cpm, "屏幕亮度"));
        LightSetDialog light = (LightSetDialog) dialog();
        ThumbTextSeekBar bar = light.findViewById(R.id.sb_dialog_light_set);
        // A progress of 80 is expected to be stored as 80 × 3 = 240, while the row goes on showing
        // 80.
        bar.seekBar.setProgress(80);
        click(light.findViewById(R.id.tv_dialog_light_set_confirm));
        waitUntil("brightness saved", () -> "设置成功".equals(toast()));
        assertEquals(240, control(2003, 7).getIntValue("brightness"));
        waitUntil("the row shows it", () -> titles(cpm).get(2).equals("屏幕亮度 ( 当前亮度: 80 )"));
        // confirmed again without moving the slider: the shown value stays
        click(row(cpm, "屏幕亮度"));
        // The toast count is taken before the second confirm; the toast text alone could not show
        // a second save, because it would match the first.
        int toasts = ShadowToast.shownToastCount();
        click(dialog().findViewById(R.id.tv_dialog_light_set_confirm));
        waitUntil("brightness saved again", () -> ShadowToast.shownToastCount() > toasts);
        // Confirming with the slider untouched still sends 240, so the dialog reopens on the saved
        // value and not on a default.
        assertEquals(240, control(2003, 7).getIntValue("brightness"));

        // The right-hand header view leads to the description screen.
        click(view(cpm, R.id.cl_right));
        ControlDescriptionActivity description = next(cpm, ControlDescriptionActivity.class);
        assertTrue(visibleTexts(description).contains("功能说明"));
    }

    @Test
    public void dailyReadingQuota() {
        ChildPermissionManagerActivity cpm = controls(1003).get();
        // The total-time field of the reading-time row starts the single-value picker for a
        // result.
        click(row(cpm, "阅读时长管控").findViewById(R.id.tv_item_child_permission_total_time));
        ShadowActivity.IntentForResult started = shadowOf(cpm).getNextStartedActivityForResult();
        ReadTimeSelectActivity select = Robolectric.buildActivity(ReadTimeSelectActivity.class, started.intent).setup().get();
        // Wheel positions are given as indexes: hour index 1 and minute index 2 together must be
        // stored as 90 minutes.
        spin(view(select, R.id.wv_read_time_hour), 1);
        spin(view(select, R.id.wv_read_time_minute), 2);
        click(view(select, R.id.tv_read_time_right));
        // The picker saves the quota itself and finishes only once the save has come back, so
        // finishing marks that the server holds the value.
        waitUntil("the quota saved", select::isFinishing);
        assertEquals(90, control(2003, 1).getIntValue("readingTime"));

        // The picker's result is passed back by hand so the list shows 90 minutes as one hour and
        // thirty minutes.
        shadowOf(cpm).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitUntil("the list shows it", () -> visibleTexts(cpm).contains("1小时30分钟"));
    }

    @Test
    public void allowedReadingWindow() {
        ChildPermissionManagerActivity cpm = controls(1003).get();
        // The from-time field opens the two-time picker, which holds both the start and the end of
        // the window.
        click(row(cpm, "阅读时长管控").findViewById(R.id.tv_item_child_permission_from_time));
        ShadowActivity.IntentForResult started = shadowOf(cpm).getNextStartedActivityForResult();
        ReadTimesSelectActivity select = Robolectric.buildActivity(ReadTimesSelectActivity.class, started.intent).setup().get();
        pickTime(select, R.id.cl_time_select_from, 9, 0);
        // 18:30 is stored in 24-hour form but shown in the list in 12-hour form, as 6:30 with an
        // afternoon prefix.
        pickTime(select, R.id.cl_time_select_to, 18, 30);
        click(view(select, R.id.tv_right));
        waitUntil("the window saved", select::isFinishing);
        assertEquals("09:00", control(2003, 1).getString("startTime"));
        assertEquals("18:30", control(2003, 1).getString("endTime"));

        shadowOf(cpm).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitUntil("the list shows it", () -> visibleTexts(cpm).containsAll(Arrays.asList("上午 9:00", "下午 6:30")));
    }

    @Test
    public void bookBlackListAddAndRemove() {
        ChildPermissionManagerActivity cpm = controls(1003).get();
        // The book black-list button sits near the end of the control list, so open may scroll it
        // into view first.
        ActivityController<BookBlackListActivity> list = open(cpm, R.id.tv_parent_manager_book_black_list, BookBlackListActivity.class);
        ActivityController<SearchBookActivity> search = open(list.get(), R.id.tv_right, SearchBookActivity.class);
        // Extra "parent_type" must be 1 when search is opened from the black list, and 0 would
        // mean the extra is absent.
        assertEquals(1, search.getIntent().getIntExtra("parent_type", 0));
        // The list is paused and stopped to match the real order of events while another screen
        // covers it; its restart below is what reloads it.
        list.pause().stop();
        EditText box = view(search.get(), R.id.edt_search_book);
        box.setText("海底");
        // Triggering the search action on the box sends the query to the result screen, just as
        // the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BlackSearchActivity black = next(search.get(), BlackSearchActivity.class);
        waitUntil("the results", () -> find(view(black, R.id.rv_black_search), "海底小侦探") != null);
        // Book 7 is selected by its row's checkbox; the right-hand button then asks for
        // confirmation before it sends.
        click(row(black, "海底小侦探").findViewById(R.id.img_item_black_search_select));
        click(view(black, R.id.tv_right));
        confirm();
        waitUntil("the book added", black::isFinishing);
        assertTrue(blackBooks(2003).contains(7));
        // After a book is added, the search screen also finishes, so the user lands straight back
        // on the list.
        assertTrue(search.get().isFinishing());

        list.restart().start().resume();
        waitUntil("the list shows it", () -> visibleTexts(list.get()).contains("海底小侦探"));
        // A long tap on a list row asks to remove the book; the toast names the book once the
        // server has removed it.
        longTap(row(list.get(), "海底小侦探"));
        confirm();
        waitUntil("the book removed", () -> "海底小侦探已移除黑名单".equals(toast()));
        assertFalse(blackBooks(2003).contains(7));
        assertFalse(visibleTexts(list.get()).contains("海底小侦探"));
    }

    @Test
    public void appBlackList() {
        ChildPermissionManagerActivity cpm = controls(1003).get();
        AppListActivity apps = open(cpm, R.id.tv_parent_manager_book_app_list, AppListActivity.class).get();
        waitUntil("the apps", () -> visibleTexts(apps).contains("计算器"));
        // The current status is read first, so the test holds whether app 1 starts blocked or not;
        // one tap must flip it to 1 − before.
        int before = app(2003, 1).getIntValue("status");
        click(row(apps, "计算器").findViewById(R.id.img_item_child_permission_switch));
        waitUntil("the app saved", () -> app(2003, 1).getIntValue("status") == 1 - before);
        waitUntil("the switch redrawn", () -> row(apps, "计算器")
                .findViewById(R.id.img_item_child_permission_switch).isSelected() == (before == 0));
    }

    @Test
    public void familyMembersApproveRefuseRemove() {
        // Two other parents ask to join child 2003 with different roles and relation ids; both
        // wait for the admin.
        JSONObject grandpa = asksToJoin(2003, 1004, 3, 9101);
        JSONObject grandma = asksToJoin(2003, 1005, 4, 9102);
        FamilyMemberActivity family = open(meTab(1003), R.id.cl_me_family_member, FamilyMemberActivity.class).get();
        waitUntil("the members", () -> visibleTexts(family).containsAll(Arrays.asList("爷爷", "奶奶")));

        // Rows are found by each member's phone number; agree and refuse are separate buttons on a
        // waiting member's row.
        click(row(family, "13800000004").findViewById(R.id.tv_item_family_member_agree));
        confirm();
        waitUntil("approved", () -> "已同意".equals(toast()));
        // The record asksToJoin returned is the one in the server's list, so the server's approval
        // shows up on it directly.
        assertEquals(1, grandpa.getIntValue("status"));

        click(row(family, "13800000005").findViewById(R.id.tv_item_family_member_not_agree));
        confirm();
        waitUntil("refused", () -> "已拒绝".equals(toast()));
        // A refused member leaves the family list; equality here is that of the fastjson map.
        assertFalse(family(2003).contains(grandma));

        // The approved member is removed with a long tap and a confirmation, and the row has to
        // vanish from the screen too.
        longTap(row(family, "13800000004"));
        confirm();
        waitUntil("removed", () -> "删除成功".equals(toast()));
        assertFalse(family(2003).contains(grandpa));
        assertFalse(visibleTexts(family).contains("13800000004"));
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void switchWithoutDescriptionSavesBothWaysAndCancelSendsNothing() {
        ChildPermissionManagerActivity cpm = controls(1003).get();
        // Control 2 has no description, so every tap saves at once with no prompt, in either
        // direction.
        int before = control(2003, 2).getIntValue("status");
        click(row(cpm, "禁止删除书架图书").findViewById(R.id.img_item_child_permission_switch));
        waitUntil("switched", () -> control(2003, 2).getIntValue("status") == 1 - before);
        waitUntil("redrawn", () -> row(cpm, "禁止删除书架图书").findViewById(R.id.img_item_child_permission_switch).isSelected() == (before == 0));
        click(row(cpm, "禁止删除书架图书").findViewById(R.id.img_item_child_permission_switch));
        waitUntil("switched back", () -> control(2003, 2).getIntValue("status") == before);
        waitUntil("redrawn back", () -> row(cpm, "禁止删除书架图书").findViewById(R.id.img_item_child_permission_switch).isSelected() == (before == 1));

        // the reading-time row has a description: cancel leaves it as it is (switch it off first if on)
        if (control(2003, 1).getIntValue("status") == 1) {
            click(row(cpm, "阅读时长管控").findViewById(R.id.img_item_child_permission_switch));
            waitUntil("off", () -> !row(cpm, "阅读时长管控").findViewById(R.id.img_item_child_permission_switch).isSelected());
        }
        click(row(cpm, "阅读时长管控").findViewById(R.id.img_item_child_permission_switch));
        // Cancel is found by its text in the prompt's window.
        clickText(dialog().getWindow().getDecorView(), "取消");
        // A condition that is true at once, so the step only passes through waitUntil before the
        // status is read.
        waitUntil("a while", () -> true);
        assertEquals(0, control(2003, 1).getIntValue("status"));
        click(row(cpm, "阅读时长管控").findViewById(R.id.img_item_child_permission_switch));
        confirm();
        waitUntil("on again", () -> control(2003, 1).getIntValue("status") == 1);
    }

    @Test
    public void readingTimesOutsideTheRulesAreRefused() {
        ChildPermissionManagerActivity cpm = controls(1003).get();
        JSONObject time = control(2003, 1);
        String start = time.getString("startTime");
        // startTime is "HH:mm", so the first two characters are the hour and those after the colon
        // are the minutes: "09:00" gives 9 × 60 + 0 = 540.
        int minutes = Integer.parseInt(start.substring(0, 2)) * 60 + Integer.parseInt(start.substring(3));
        click(row(cpm, "阅读时长管控").findViewById(R.id.tv_item_child_permission_to_time));
        ReadTimesSelectActivity select = Robolectric.buildActivity(ReadTimesSelectActivity.class,
                shadowOf(cpm).getNextStartedActivity()).setup().get();
        // an end before the start is refused by the picker
        pickTime(select, R.id.cl_time_select_to, minutes / 60 - 1, 0);
        assertEquals("结束时间必须晚于开始时间", toast());
        // a window shorter than the daily quota is not sent
        pickTime(select, R.id.cl_time_select_to, (minutes + 30) / 60, (minutes + 30) % 60);
        click(view(select, R.id.tv_right));
        assertEquals("可用时段不能短于阅读时长", toast());
        // The screen stays open because the save was refused before anything was sent.
        assertFalse(select.isFinishing());

        // a daily quota longer than the window is not sent
        click(row(cpm, "阅读时长管控").findViewById(R.id.tv_item_child_permission_total_time));
        ReadTimeSelectActivity wheel = Robolectric.buildActivity(ReadTimeSelectActivity.class,
                shadowOf(cpm).getNextStartedActivity()).setup().get();
        // Hour index 12 gives a quota longer than the stored window, which the single-value picker
        // must refuse.
        spin(view(wheel, R.id.wv_read_time_hour), 12);
        click(view(wheel, R.id.tv_read_time_right));
        assertEquals("阅读时长不能超过可用时段", toast());
        assertFalse(wheel.isFinishing());
        // startTime is unchanged, so none of the refused attempts reached the server.
        assertEquals(start, control(2003, 1).getString("startTime"));
    }

    @Test
    public void onlyTheAdminMayActOnFamilyMembers() {
        // Parent 1002 is not admin of child 2001, so the family screen shows the members without
        // the agree buttons.
        FamilyMemberActivity family = open(meTab(1002), R.id.cl_me_family_member, FamilyMemberActivity.class).get();
        waitUntil("the members", () -> visibleTexts(family).contains("13800000001"));
        assertFalse(visibleTexts(family).contains("同意"));
        int members = family(2001).size();
        longTap(row(family, "13800000001"));
        assertEquals("只有管理员可以操作", toast());
        // No confirmation prompt may open; the refusal happens on the tap itself.
        assertFalse(dialog() instanceof com.ralrato.parent.widget.PromptDialog);
        assertEquals(members, family(2001).size());
    }

    @Test
    public void avatarFromCameraAfterACancelledShot() throws Exception {
        // Camera permission is granted first, so the camera choice goes straight to the capture
        // intent and no permission request comes in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChildInfoActivity info = open(meTab(1003), R.id.cl_me_child_info, ChildInfoActivity.class).get();
        waitUntil("the profile", () -> visibleTexts(info).contains("李乐乐"));
        String head = student(2003).getString("headImg");

        // the user backs out of the camera: no crop starts
        ShadowActivity.IntentForResult camera = choose(info, R.id.tv_pop_choice_head_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A cancelled capture returns no data; the next started activity, if any, must not be the
        // crop tool.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult after = shadowOf(info).peekNextStartedActivityForResult();
        assertFalse(after != null && "com.android.camera.action.CROP".equals(after.intent.getAction()));

        // the camera writes the photo where the app asked
        camera = choose(info, R.id.tv_pop_choice_head_camera);
        // The capture intent carries the output URI in EXTRA_OUTPUT; the test writes a 480×640
        // JPEG there, as a camera would.
        write((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), jpeg(480, 640));
        // A successful capture with an output URI returns no intent, so the app has to find the
        // photo at the URI it supplied.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        byte[] cropped = crop(info, 200);
        String key = waitForNewHead(2003, head);
        assertArrayEquals(cropped, served(key));
    }

    // ---------------------------------------------------------------- the steps the jobs share

    /** From the start with the parent's stored login to the Me tab, its data loaded. */
    private static MainActivity meTab(int parent) {
        // Each parent's stored token is seeded as "seed-token-" followed by the parent id, so
        // startToMain starts already logged in.
        MainActivity main = startToMain(parent, "seed-token-" + parent);
        meTab(main);
        return main;
    }

    private static ActivityController<ChildPermissionManagerActivity> controls(int parent) {
        // The control screen is created through the Me tab's child-power row, and the helper waits
        // for the first row title before it returns.
        ActivityController<ChildPermissionManagerActivity> c = open(meTab(parent), R.id.cl_me_child_power, ChildPermissionManagerActivity.class);
        waitUntil("the controls", () -> visibleTexts(c.get()).contains("阅读时长管控"));
        return c;
    }

    /** A long tap, then what it posted runs. */
    private static void longTap(View v) {
        // Runnables posted by the long-click handler only run when the main looper idles.
        v.performLongClick();
        idle();
    }

    /** Taps the view (scrolling the lists to their end if it is not in sight) and creates the screen it starts. */
    private static <T extends Activity> ActivityController<T> open(Activity from, int id, Class<T> screen) {
        // When the target view is not attached, the helper scrolls the control list to its end and
        // waits for the view to appear; every caller whose view might be missing opens from the
        // control screen.
        if (from.findViewById(id) == null) {
            RecyclerView rv = view(from, R.id.rv_child_permission);
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            waitUntil("the list's end in sight", () -> from.findViewById(id) != null);
        }
        click(view(from, id));
        // The started intent is consumed here, so callers that need a for-result intent must fetch
        // it before calling open.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, so the new screen is live when it is returned.
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** Taps the head row, then a choice of its popup; returns the screen the choice started for its result. */
    private static ShadowActivity.IntentForResult choose(ChildInfoActivity info, int choice) {
        click(view(info, R.id.cl_child_info_head));
        // The choice is looked up in the popup shown after the head row was tapped.
        click(popup().findViewById(choice));
        return shadowOf(info).getNextStartedActivityForResult();
    }

    /** The system crop answers: writes the cropped picture where the app asked; returns its bytes. */
    private static byte[] crop(Activity info, int size) throws Exception {
        // The crop request comes from the screen after it received the photo, so it is the next
        // for-result intent left on the shadow.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Reading one byte from the crop input shows the app passed a URI that really holds the
        // picture.
        try (java.io.InputStream in = info.getContentResolver().openInputStream(crop.intent.getData())) {
            assertTrue(in.read() >= 0);
        }
        byte[] cropped = jpeg(size, size);
        write((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cropped);
        // The crop result carries an empty intent, so the app has to read the cropped file from
        // the output URI it supplied.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        return cropped;
    }

    /** The uploaded file as the server serves it to the app. */
    private static byte[] served(String key) throws Exception {
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "files/up/" + key).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies the stream in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void write(Uri uri, byte[] data) throws Exception {
        // Writes through the application's content resolver, so both file URIs and provider URIs
        // resolve the way the app's own do.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            out.write(data);
        }
    }

    private static byte[] jpeg(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            // A diagonal line of one color makes each image non-blank; row x × h / w stays inside
            // the image, e.g. 639 × 480 / 640 = 479 for a 640×480 picture.
            img.setRGB(x, x * h / w, 0x3794ff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** Waits until the student's head image is a new upload; returns its key. */
    private static String waitForNewHead(int studentId, String old) {
        // A one-element array lets the lambda hand back the key, since a captured local variable
        // cannot be assigned.
        String[] key = new String[1];
        waitUntil("the new head saved", () -> {
            String head = student(studentId).getString("headImg");
            // The stored value has the form "up/<key>"; dropping the prefix leaves the key under
            // which the server serves the file at files/up/.
            key[0] = head == null ? null : head.replaceFirst("^up/", "");
            return head != null && head.startsWith("up/") && !head.equals(old);
        });
        // Uploaded avatars are expected to be named from the crop output, so a key not starting
        // with crop_photo means some other file was uploaded.
        assertTrue(key[0], key[0].startsWith("crop_photo"));
        return key[0];
    }

    /** Whether the head image view shows the picture at url (the image loader's finished request for it). */
    private static boolean headShown(ChildInfoActivity info, String url) {
        try {
            // The image loader keeps its current request as the view's tag; the request's private
            // model field holds the URL it was asked to load.
            com.bumptech.glide.request.Request request = (com.bumptech.glide.request.Request) info.findViewById(R.id.img_child_info_head).getTag();
            java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            // The model must match and the request must have completed, so a pending load of the
            // right URL does not count.
            return url.equals(model.get(request)) && request.isComplete();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the wheel (as a finger would) until it shows the item at index, and lets go. */
    private static void spin(WheelView wheel, int index) {
        // All events share one timestamp, and the gesture starts well inside the view at y = 1000.
        long t = SystemClock.uptimeMillis();
        float y = 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < 100000 && wheel.getCurrentItem() != index; i++) {
            // Each step drags one pixel: up (y decreases) while the wheel is below the target
            // index and down once it is above it, capped at 100000 steps.
            y += wheel.getCurrentItem() < index ? -1 : 1;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        // The index is checked after lifting, because the wheel may settle on a different item
        // when it is released.
        assertEquals(index, wheel.getCurrentItem());
    }

    /** Opens the time picker of the row, turns its hour and minute wheels, and confirms. */
    private static void pickTime(Activity screen, int rowId, int hour, int minute) {
        click(view(screen, rowId));
        // The time picker opens as a dialog, and its wheels are found in the dialog's window, not
        // in the screen's own views.
        View picker = dialog().getWindow().getDecorView();
        List<WheelView> wheels = new java.util.ArrayList<>();
        wheels(picker, wheels);
        // Wheels are collected depth-first in child order; the first found is taken as the hour
        // wheel and the second as the minute wheel.
        spin(wheels.get(0), hour);
        spin(wheels.get(1), minute);
        click(picker.findViewById(R.id.tv_layout_read_times_pickview_confirm));
    }

    private static void wheels(View v, List<WheelView> into) {
        // A WheelView is a leaf for this search: its children are not searched.
        if (v instanceof WheelView) {
            into.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** The titles of the control rows in order. */
    private static List<String> titles(ChildPermissionManagerActivity cpm) {
        RecyclerView rv = view(cpm, R.id.rv_child_permission);
        List<String> titles = new java.util.ArrayList<>();
        // Only rows attached to the RecyclerView are counted, so titles lists the rows currently
        // laid out; children without a title view are skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_item_child_permission_title);
            if (t != null) {
                titles.add(t.getText().toString());
            }
        }
        return titles;
    }

    // ---------------------------------------------------------------- the server's state

    private static JSONObject student(int id) {
        // Looks the record up by studentId in the server's "students" collection; control and app
        // below both start from it.
        return record("students", "studentId", id);
    }

    private static JSONObject control(int studentId, int id) {
        // Controls are found by their "id" field; ids used here are 1 (reading time), 2, 5 and 7
        // (brightness).
        return byId(student(studentId).getJSONArray("controls"), "id", id);
    }

    private static JSONObject app(int studentId, int id) {
        return byId(student(studentId).getJSONArray("apps"), "appId", id);
    }

    private static JSONObject byId(List<Object> list, String key, int id) {
        assertNotNull(list);
        // The server's lock is held during the walk, because its thread may change the same list
        // while the test reads it.
        synchronized (server) {
            for (Object o : list) {
                if (((JSONObject) o).getIntValue(key) == id) {
                    return (JSONObject) o;
                }
            }
        }
        throw new AssertionError("no " + key + " " + id);
    }

    private static List<Object> blackBooks(int studentId) {
        synchronized (server) {
            List<Object> black = student(studentId).getJSONArray("blackBooks");
            // A copy is returned, and a student with no "blackBooks" array gives an empty list, so
            // contains checks work either way.
            return black == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(black);
        }
    }

    private static List<Object> family(int studentId) {
        synchronized (server) {
            // The copy is taken under the server's lock, so later changes on the server do not
            // affect the list the test is checking.
            return new java.util.ArrayList<>(student(studentId).getJSONArray("family"));
        }
    }

    /** Another parent has bound the child and picked a role: a member waiting for the admin. */
    private static JSONObject asksToJoin(int studentId, int parent, int role, int relationId) {
        // An ordered fastjson object, kept in insertion order; isAdmin and status 0 mark a member
        // waiting for the admin.
        JSONObject l = new JSONObject(true);
        l.put("relationId", relationId);
        l.put("userId", parent);
        l.put("familyRole", role);
        l.put("isAdmin", 0);
        l.put("status", 0);
        synchronized (server) {
            // The record is added straight into the server's list under its lock, so the family
            // screen loads it as if another parent had asked to join.
            student(studentId).getJSONArray("family").add(l);
        }
        return l;
    }
}
