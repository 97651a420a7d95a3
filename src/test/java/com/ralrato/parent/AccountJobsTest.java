/*
 * Drives the parent app's account screens through Robolectric, from login to binding, routing,
 * logout and server choice. Each test starts activities, types and taps through them, and checks
 * what landed in the stored session (SpUtils), the push alias preferences and the records kept by
 * the inherited `server`. The step helpers chain screens in the order a user would: login, then
 * binding by account or by scan, then choosing a role. The query helpers at the end read the
 * server's lists and records for the assertions.
 */
package com.ralrato.parent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.client.android.CaptureActivity;
import com.ralrato.parent.configure.ParentApplication;
import com.ralrato.parent.ui.activity.AdPageActivity;
import com.ralrato.parent.ui.activity.DeleteChildActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.SetActivity;
import com.ralrato.parent.ui.activity.StartActivity;
import com.ralrato.parent.ui.activity.user.AccountBingStudentActivity;
import com.ralrato.parent.ui.activity.user.BingParentActivity;
import com.ralrato.parent.ui.activity.user.ChoiceIdentityActivity;
import com.ralrato.parent.ui.activity.user.LoginActivity;
import com.ralrato.parentbase.bean.Proxy;
import com.ralrato.parentbase.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: SMS login, session restore and the start ad, token, active ping, binding children, logout, server picker. */
public class AccountJobsTest extends AppTestBase {

    /**
     * A phone the server has not seen logs in and lands on binding. The test expects a numeric
     * user id and a non-empty token to be stored, and the push alias to equal that same user id.
     */
    @Test
    public void smsLoginOfNewParentLeadsToBinding() {
        BingParentActivity bind = next(login("13712340001"), BingParentActivity.class);
        String userId = SpUtils.getUserId(bind);
        assertTrue(userId.matches("\\d+"));
        assertFalse(SpUtils.getToken(bind).isEmpty());
        assertEquals(userId, pushAlias());
    }

    @Test
    public void smsLoginRefusesWrongCodeThenKnownParentReachesMain() {
        LoginActivity login = next(Robolectric.buildActivity(StartActivity.class).setup().get(), LoginActivity.class);
        ((TextView) view(login, R.id.edt_login_account)).setText("1380000000");
        // "1380000000" has ten digits, one short of the eleven-digit number typed next, and the
        // code button must stay disabled for it.
        assertFalse(view(login, R.id.tv_login_get_code).isEnabled());
        ((TextView) view(login, R.id.edt_login_account)).setText("13800000003");
        click(view(login, R.id.tv_login_get_code));
        waitUntil("the SMS code", () -> server.lastCode("13800000003") != null);
        String code = server.lastCode("13800000003");
        ((TextView) view(login, R.id.edt_login_pwd)).setText(code.equals("000000") ? "000001" : "000000");
        // The typed code always differs from the real one: a real "000000" gives "000001", any
        // other code gives "000000". So this first attempt is refused.
        click(view(login, R.id.tv_login));
        waitUntil("the refusal", () -> "验证码错误，请重新输入".equals(toast()));
        // A refused code must leave the stored token empty.
        assertEquals("", SpUtils.getToken(login));
        ((TextView) view(login, R.id.edt_login_pwd)).setText(code);
        click(view(login, R.id.tv_login));
        next(login, MainActivity.class);
        // The known parent 1003 is expected to come back with child 2003 stored as the current
        // child.
        assertEquals("1003", SpUtils.getUserId(login));
        assertEquals("2003", SpUtils.getChildId(login));
    }

    @Test
    public void storedLoginShowsServerAdThenMain() {
        storeLogin(1003, "seed-token-1003");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        File saved = new File(Environment.getExternalStorageDirectory(), "lemon_parent/parent_ad_page.png");
        // The start screen is expected to save the server's ad image to this external-storage file
        // first, so the test waits for a non-empty file before expecting AdPageActivity.
        waitUntil("the ad image saved", () -> saved.length() > 0);
        AdPageActivity ad = next(start, AdPageActivity.class);
        assertNotNull(((BitmapDrawable) ((ImageView) view(ad, R.id.img_ad_page_main)).getDrawable()).getBitmap());
        // The skip label reading "2 跳过" shows that the countdown has ticked before skip is tapped.
        waitUntil("the countdown", () -> "2 跳过".equals(((TextView) view(ad, R.id.tv_ad_page_pass)).getText().toString()));
        click(view(ad, R.id.tv_ad_page_pass));
        MainActivity main = next(ad, MainActivity.class);
        // Main must open with the recommend tab shown in the selected colour.
        assertEquals(main.getColor(R.color.color_3794ff), ((TextView) view(main, R.id.tv_main_recomment)).getCurrentTextColor());
    }

    @Test
    public void storedLoginRoutesByChildren() {
        next(login("13712340002"), BingParentActivity.class);
        // the next starts keep the stored login: no child yet, then a child bound but no role chosen
        BingParentActivity bind = next(Robolectric.buildActivity(StartActivity.class).setup().get(), BingParentActivity.class);
        // Binding the account's child makes the next cold start go to role choice, because a child
        // is now bound but no role is set.
        next(bindByAccount(openAccountBinding(bind), "chensi", "222222"), ChoiceIdentityActivity.class);
        ChoiceIdentityActivity choose = next(Robolectric.buildActivity(StartActivity.class).setup().get(), ChoiceIdentityActivity.class);
        assertEquals("我是陈思的", ((TextView) view(choose, R.id.tv_child_name)).getText().toString());
    }

    @Test
    public void reportTabRefreshesToken() {
        MainActivity main = startToMain(1003, "seed-token-1003");
        // Opening main is expected to trade the seeded token for a new one stored for user 1003.
        waitUntil("the new token stored", () -> newTokenStored(main, 1003));
        assertNotEquals("seed-token-1003", SpUtils.getToken(main));
    }

    @Test
    public void unknownTokenForcesLogout() {
        // A token the server never issued makes start fall back to login, and both the token and
        // the user id are cleared.
        storeLogin(1003, "token-the-server-never-issued");
        next(Robolectric.buildActivity(StartActivity.class).setup().get(), LoginActivity.class);
        assertEquals("", SpUtils.getToken(RuntimeEnvironment.getApplication()));
        assertEquals("", SpUtils.getUserId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void activePingPostedOncePerDay() {
        // The count is taken before launch, so the assertions only measure pings added by this
        // login.
        int before = pings(1003);
        storeLogin(1003, "seed-token-1003");
        ((ParentApplication) RuntimeEnvironment.getApplication()).onCreate(); // the app launched with this login
        Robolectric.buildActivity(StartActivity.class).setup();
        // The non-empty active record marks today's ping as sent.
        waitUntil("today marked as sent", () -> !SpUtils.getActiveRecord(RuntimeEnvironment.getApplication()).isEmpty());
        assertEquals(before + 1, pings(1003));
        // Another screen then opens, and a one-second wait gives any second ping time to arrive.
        // The count must stay at before + 1.
        Robolectric.buildActivity(LoginActivity.class).setup();
        long until = System.currentTimeMillis() + 1000;
        waitUntil("a second", () -> System.currentTimeMillis() > until);
        assertEquals(before + 1, pings(1003));
    }

    @Test
    public void bindChildByQrThenChooseRole() {
        BingParentActivity bind = next(login("13712340003"), BingParentActivity.class);
        // The user id is parsed so it can match the int userId held in the server's family
        // entries.
        int userId = Integer.parseInt(SpUtils.getUserId(bind));
        // The QR carries the student's current randomCode read from the server record, so the scan
        // is valid.
        ChoiceIdentityActivity choose = next(scan(bind, qr(2004, record("students", "studentId", 2004).getString("randomCode"))), ChoiceIdentityActivity.class);
        row(choose, "妈妈").performClick();
        click(view(choose, R.id.tv_choice_identity_next));
        next(choose, MainActivity.class);
        JSONObject link = link(2004, userId);
        // Choosing "妈妈" is expected to store familyRole 2, and this first parent is expected to be
        // admin (isAdmin 1).
        assertEquals(2, link.getIntValue("familyRole"));
        assertEquals(1, link.getIntValue("isAdmin"));
    }

    @Test
    public void bindChildByAccountThenChooseRole() {
        BingParentActivity bind = next(login("13712340004"), BingParentActivity.class);
        int userId = Integer.parseInt(SpUtils.getUserId(bind));
        ChoiceIdentityActivity choose = next(bindByAccount(openAccountBinding(bind), "chensi", "222222"), ChoiceIdentityActivity.class);
        row(choose, "爸爸");
        click(view(choose, R.id.tv_choice_identity_next));
        // Here the saved familyRole is expected to be 1.
        waitUntil("the role saved", () -> link(2005, userId).getIntValue("familyRole") == 1);
        next(choose, MainActivity.class);
    }

    @Test
    public void bindingRefusesStaleQrAndWrongPassword() {
        BingParentActivity bind = next(login("13712340005"), BingParentActivity.class);
        // Text that is not in the bind-QR format is refused at once with the qr_code_error toast,
        // with no server round trip to wait for.
        scan(bind, "http://example.invalid/bind?child=2004");
        assertEquals(bind.getString(R.string.qr_code_error), toast());
        // A well-formed QR with an outdated randomCode "QR-OLD" is refused by the server.
        scan(bind, qr(2004, "QR-OLD"));
        waitUntil("the refusal", () -> "二维码已失效，请让孩子刷新后重新扫描".equals(toast()));
        bindByAccount(openAccountBinding(bind), "zhaoyang", "111112");
        waitUntil("the refusal", () -> "账号或密码错误".equals(toast()));
        // After all three refusals, no family link from this parent to child 2004 may exist.
        assertNull(link(2004, Integer.parseInt(SpUtils.getUserId(bind))));
    }

    @Test
    public void addChildFromMeTabExitOnlyCloses() {
        MainActivity main = startToMain(1003, "seed-token-1003");
        meTab(main);
        row(main, "添加孩子").performClick();
        BingParentActivity bind = next(main, BingParentActivity.class);
        click(view(bind, R.id.tv_bing_student_exit));
        // When binding is opened from the Me tab, exit only finishes the screen. No activity is
        // started, and the login is kept.
        assertTrue(bind.isFinishing());
        assertNull(shadowOf(bind).getNextStartedActivity());
        assertFalse(SpUtils.getToken(bind).isEmpty());
    }

    @Test
    public void logoutFromSettings() {
        MainActivity main = next(login("13800000003"), MainActivity.class);
        // Logging in as the known parent sets the push alias to "1003". Logout must clear it to
        // "".
        assertEquals("1003", pushAlias());
        SetActivity set = openSettings(main);
        click(view(set, R.id.tv_set_exit_login));
        confirmPopup(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        next(set, LoginActivity.class);
        assertEquals("", SpUtils.getToken(set));
        assertEquals("", pushAlias());
    }

    @Test
    public void unbindLastChildLeadsToBinding() {
        SetActivity set = openSettings(startToMain(1006, "seed-token-1006"));
        click(view(set, R.id.tv_set_delete_child));
        DeleteChildActivity delete = next(set, DeleteChildActivity.class);
        // Parent 1006 has one child, "周一一". Unbinding that child is expected to remove the server
        // link and the stored child id, and to send the user back to binding.
        row(delete, "周一一").performClick();
        confirmPopup(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        next(delete, BingParentActivity.class);
        assertNull(link(2006, 1006));
        assertEquals("", SpUtils.getChildId(delete));
    }

    @Test
    public void holdingRegisterTextPicksServer() {
        LoginActivity login = next(Robolectric.buildActivity(StartActivity.class).setup().get(), LoginActivity.class);
        View register = view(login, R.id.tv_login_register);
        long down = SystemClock.uptimeMillis();
        // A press is held 7001 ms between ACTION_DOWN and ACTION_UP on the register text, which is
        // expected to open the server picker.
        register.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        register.dispatchTouchEvent(MotionEvent.obtain(down, down + 7001, MotionEvent.ACTION_UP, 0, 0, 0));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        picker.getContentView().findViewById(R.id.tv_pop_set_exit_second).performClick();
        // Tapping the picker's second option selects URL type "2". The login screen then names the
        // test server.
        assertEquals("2", Proxy.getCurrentUrlType());
        assertEquals(login.getString(R.string.test_server), ((TextView) view(login, R.id.tv_login_show_server_type)).getText().toString());
    }

    // ---------------------------------------------------------------- steps

    /** From the start to the login screen: types the phone, asks for a code, types the code the SMS brought, logs in. */
    private static LoginActivity login(String phone) {
        // Start routes to login only while no login is stored, so callers use this helper from a
        // clean session.
        LoginActivity login = next(Robolectric.buildActivity(StartActivity.class).setup().get(), LoginActivity.class);
        ((TextView) view(login, R.id.edt_login_account)).setText(phone);
        click(view(login, R.id.tv_login_get_code));
        // The code is read per phone from the server, so tests using different phones do not pick
        // up each other's codes.
        waitUntil("the SMS code", () -> server.lastCode(phone) != null);
        ((TextView) view(login, R.id.edt_login_pwd)).setText(server.lastCode(phone));
        click(view(login, R.id.tv_login));
        // The login screen is returned so the caller can wait for the screen that follows: binding
        // for a new parent, main for a known one.
        return login;
    }

    private static AccountBingStudentActivity openAccountBinding(BingParentActivity bind) {
        click(view(bind, R.id.tv_bing_student_use_account));
        return next(bind, AccountBingStudentActivity.class);
    }

    private static AccountBingStudentActivity bindByAccount(AccountBingStudentActivity account, String name, String password) {
        ((TextView) view(account, R.id.edt_account_bing_phone)).setText(name);
        ((TextView) view(account, R.id.edt_account_bing_pwd)).setText(password);
        click(view(account, R.id.tv_account_bing_submit));
        // The account screen is returned so the caller can wait for the screen it opens, or for a
        // refusal toast.
        return account;
    }

    /** Taps "scan" and answers the scanner's request as a scan of the text would. */
    private static BingParentActivity scan(BingParentActivity bind, String text) {
        // Camera permission is granted before the tap, so the tap can start the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(view(bind, R.id.tv_bing_student_use_scan));
        // The scanner intent must target CaptureActivity. Its result is then fed back with the
        // scanned text under the extra "scan_result".
        Intent scanner = shadowOf(bind).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(bind).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("scan_result", text));
        return bind;
    }

    /** The text of a child's bind QR code, as the child's app shows it. */
    private static String qr(int studentId, String randomCode) {
        // For example, qr(2004, "QR-OLD") builds {"userId":"2004","randomCode":"QR-OLD"}, with
        // both values as strings. This JSON is then URL-encoded and appended after the server's
        // base URL and "#/bindChild?scanBindChildParam=".
        String param = "{\"userId\":\"" + studentId + "\",\"randomCode\":\"" + randomCode + "\"}";
        return server.baseUrl() + "#/bindChild?scanBindChildParam=" + Uri.encode(param);
    }

    private static SetActivity openSettings(MainActivity main) {
        // Settings is reached from the Me tab's settings icon.
        return fromMe(main, R.id.img_me_setting, SetActivity.class);
    }

    private static void confirmPopup(PopupWindow popup) {
        // The popup must already be showing before its confirm button is clicked.
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_pop_set_exit_confirm).performClick();
    }

    // ---------------------------------------------------------------- what the user and the server see

    /** The alias the push service holds for this device. */
    private static String pushAlias() {
        // This returns null when no alias has ever been stored, and "" once it has been cleared.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", 0).getString("alias", null);
    }

    private static int pings(int userId) {
        int n = 0;
        for (JSONObject ping : server.actives()) {
            // fastjson's getIntValue gives 0 for a missing userId, so such a ping never counts for
            // a real user.
            n += ping.getIntValue("userId") == userId ? 1 : 0;
        }
        return n;
    }

    /** The parent's family link to the child on the server, or null. */
    private static JSONObject link(int studentId, int userId) {
        // The walk over the family array holds the server object's monitor, so it does not
        // interleave with code that changes records under the same lock.
        synchronized (server) {
            for (Object o : record("students", "studentId", studentId).getJSONArray("family")) {
                if (((JSONObject) o).getIntValue("userId") == userId) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }
}
