/*
 * Tests three jobs of the app: audio playback through PlayService, push messages delivered as the
 * push service's broadcasts, and the two WeChat entry screens. Robolectric only records service
 * starts and stops, so runPlayer plays the system's part. It keeps one PlayService controller and
 * a start counter in this test instance's fields, and has to be called after each step that may
 * start, pause or stop playback. Server-side setup and checks read or edit the backend's shared
 * JSON state while holding its lock. Push and WeChat input are built by hand as the system would
 * deliver it.
 */
package com.ralrato.parent;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrato.parent.bean.SocialCircleBean;
import com.ralrato.parent.service.PlayService;
import com.ralrato.parent.ui.activity.BuyBookDetailsActivity;
import com.ralrato.parent.ui.activity.CommentDetailsActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.RechargeActivity;
import com.ralrato.parent.ui.activity.StartActivity;
import com.ralrato.parent.ui.activity.user.BingParentActivity;
import com.ralrato.parent.ui.activity.user.LoginActivity;
import com.ralrato.parent.wxapi.WXEntryActivity;
import com.ralrato.parent.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audio playback (PlayService), the push messages (JPushReceiver) and the WeChat entry screens. */
public class AudioPushWeChatJobsTest extends AppTestBase {

    // ---------------------------------------------------------------- audio

    @Test
    public void recitationPlaysFromTheServerToItsEnd() throws Exception {
        // Opens the class circle as seed parent 1001, with its feed loaded.
        MainActivity main = circle(1001);
        String url = post(main, 5003).recordUrl;
        // The shadow player plays only data sources registered with a MediaInfo. The length comes
        // from the served file so getDuration can be checked against it; the second argument is a
        // preparation delay of 0.
        int length = wavMillis(url);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(length, 0));
        View play = postRow(list(main), 5003).findViewById(R.id.iv_item_circle_play);
        // The tap only records a start of PlayService; runPlayer then creates the service and
        // delivers the start.
        play.performClick();
        PlayService service = runPlayer();
        assertEquals(length, service.getDuration());
        assertTrue(playing(service));
        assertSame(service, shadowOf(audio()).getLastAudioFocusRequest().listener);
        // The row is looked up again because the feed may rebind or move rows while playback runs.
        assertTrue(postRow(list(main), 5003).findViewById(R.id.iv_item_circle_play).isSelected());
        // waitUntil moves the looper clock 100 ms a step, so the shadow player reaches the
        // recording's end in emulated time and the icon is deselected.
        waitUntil("the end of the recording", () -> !postRow(list(main), 5003).findViewById(R.id.iv_item_circle_play).isSelected());
        // Once playback has ended the service has been stopped, so runPlayer destroys it and
        // reports none.
        assertNull(runPlayer());
        assertSame(service, shadowOf(audio()).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void playerPausesForUnpluggedHeadphonesLostFocusAndALeftScreenAndStopsWithIt() throws Exception {
        MainActivity main = circle(1001);
        String url = post(main, 5003).recordUrl;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(wavMillis(url), 0));
        // Tapping the post's row, rather than its play icon, opens the post's comment details.
        postRow(list(main), 5003).performClick();
        ActivityController<CommentDetailsActivity> screen = nextController(main, CommentDetailsActivity.class);
        View play = view(screen.get(), R.id.img_comment_details_play);
        // the play bar shows from the start; the post's recording (its length) comes with the answer
        waitUntil("the recording", () -> play.isShown() && text(screen.get(), R.id.tv_comment_details_second).length() > 0);
        play.performClick();
        PlayService service = runPlayer();
        assertTrue(playing(service));
        // The app listens for the noisy broadcast; playback must pause.
        main.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));   // the headphones are pulled out
        idle();
        // The same service keeps running, only paused, so a later tap resumes it rather than
        // starting a new one.
        assertSame(service, runPlayer());
        assertFalse(playing(service));
        play.performClick();
        runPlayer();
        assertTrue(playing(service));
        // The test calls the registered focus listener directly, as the system does on a transient
        // loss.
        shadowOf(audio()).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(playing(service));
        play.performClick();
        runPlayer();
        assertTrue(playing(service));
        // Pausing the screen must pause playback.
        screen.pause();
        runPlayer();
        assertFalse(playing(service));
        // Stopping and destroying the screen must stop the service too; runPlayer then destroys it
        // and returns null.
        screen.stop().destroy();
        assertNull(runPlayer());
    }

    // ---------------------------------------------------------------- push messages

    @Test
    public void purchaseRequestPushOpensDetailsOrAgreesAndPays() {
        MainActivity main = startToMain(1001, "seed-token-1001");
        JSONObject order = new JSONObject();
        // The backend answers on other threads, so its state is changed only while holding its
        // lock.
        synchronized (server) {                              // 王小红 asks, on her own app, for a book
            order.fluentPut("orderId", 1601).fluentPut("studentId", 2002).fluentPut("bookId", 13).fluentPut("coin", 6)
                    .fluentPut("status", 0).fluentPut("time", System.currentTimeMillis());
            server.state().getJSONArray("bookOrders").add(order);
        }
        // The push names order 1601 and parent 1001 as receiver, matching the order put on the
        // server.
        String request = "{\"type\":\"buyBookAudit\",\"orderId\":1601,\"fromUserId\":2002,\"toUserId\":[1001],"
                + "\"studentName\":\"王小红\",\"bookName\":\"童谣里的节气\",\"author\":\"苏晴\",\"price\":0.6,\"coin\":6}";
        push(request);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("王小红请求购买以下书籍", "童谣里的节气", "作者：苏晴")));
        // The cancel button of the request dialog opens the order's details instead of deciding.
        dialog.findViewById(R.id.tv_dialog_buy_book_cancel).performClick();
        BuyBookDetailsActivity details = next(main, BuyBookDetailsActivity.class);
        waitUntil("the order", () -> visibleTexts(details).contains("童谣里的节气"));
        assertFalse(dialog.isShowing());
        // The balance is read after the first push and before agreeing, so only the 6 coins of
        // this order are expected to go.
        int coins = coins(1001);
        push(request);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_buy_book_confirm).performClick();
        waitUntil("the answer", () -> "已同意".equals(toast()));
        // The order object is the same one held in the server's list, so this reads the status the
        // server set.
        assertEquals(1, order.getIntValue("status"));
        assertEquals(coins - 6, coins(1001));
    }

    @Test
    public void rechargePushShowsTheNewBalance() {
        startToMain(1001, "seed-token-1001");
        // The push carries the current balance; the dialog must show it as 柠檬币余额:N个.
        push("{\"type\":\"pay\",\"userId\":1001,\"money\":600,\"currentCoin\":" + coins(1001) + "}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("充值成功", "柠檬币余额:" + coins(1001) + "个")));
    }

    @Test
    public void commentPushRefreshesTheCircleMessageCount() {
        MainActivity main = circle(1001);
        int before = unread(1001);
        // With no unread messages the count view is hidden or absent, which messageCount reports
        // as "".
        waitUntil("the message count", () -> messageCount(main).equals(before == 0 ? "" : before + "条消息"));
        // Seed parent 1003 comments on post 5001 through the backend. The push carries no count,
        // so the app has to fetch the new one.
        call("seed-token-1003", "socialCircle/comment", "postId", "5001", "userId", "1003", "content", "小明读得真认真");
        push("{\"type\":\"parentSocialCircleComment\"}");
        waitUntil("the new count", () -> messageCount(main).equals((before + 1) + "条消息"));
    }

    /**
     * Returns "" when the feed's header is not there or its count view is not shown.
     */
    private static String messageCount(Activity a) {
        TextView count = a.findViewById(R.id.tv_item_circle_head_message);
        return count == null || !count.isShown() ? "" : count.getText().toString();
    }

    /**
     * Counts the server's circle messages addressed to this parent that are not marked read.
     */
    private static int unread(int parentId) {
        int n = 0;
        synchronized (server) {
            for (Object m : server.state().getJSONArray("circleMessages")) {
                n += ((JSONObject) m).getIntValue("toParentId") == parentId && !((JSONObject) m).getBooleanValue("read") ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void approvalPushTakesAWaitingParentFromBindingToMain() {
        // Logs in with a number that has no binding yet, so the login ends on the binding screen.
        LoginActivity login = next(Robolectric.buildActivity(StartActivity.class).setup().get(), LoginActivity.class);
        ((TextView) view(login, R.id.edt_login_account)).setText("13712341601");
        view(login, R.id.tv_login_get_code).performClick();
        // The SMS code exists only after the server has handled the request; the login then sends
        // it back.
        waitUntil("the SMS code", () -> server.lastCode("13712341601") != null);
        ((TextView) view(login, R.id.edt_login_pwd)).setText(server.lastCode("13712341601"));
        view(login, R.id.tv_login).performClick();
        BingParentActivity bind = next(login, BingParentActivity.class);
        // The approval push must move the waiting parent on to MainActivity and close the binding
        // screen.
        push("{\"type\":\"auditFamilyUserPass\"}");
        next(bind, MainActivity.class);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void openedNotificationStartsMain() {
        startToMain(1001, "seed-token-1001");
        // The intent is scoped by category and package so that only the app's receiver gets it.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.ralrato.parent").setPackage("com.ralrato.parent");
        RuntimeEnvironment.getApplication().sendBroadcast(opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The receiver starts MainActivity from a non-activity context, which takes
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void pushesAreDroppedWhereTheCodeDoesNotActOnThem() {
        // On the login screen no parent is logged in. Each of these pushes (a purchase request, an
        // approval, text that is not JSON, JSON without a type) must change nothing.
        LoginActivity login = next(Robolectric.buildActivity(StartActivity.class).setup().get(), LoginActivity.class);
        push("{\"type\":\"buyBookAudit\",\"orderId\":1402,\"toUserId\":[1001],\"bookName\":\"星星的地图\",\"coin\":25}");
        push("{\"type\":\"auditFamilyUserPass\"}");
        push("not json");
        push("{\"orderId\":1402}");
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    // ---------------------------------------------------------------- WeChat

    @Test
    public void messageFromWeChatOpensTheApp() {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        WXAppExtendObject app = new WXAppExtendObject();
        // WeChat hands extInfo back to the app that shared it; here it names book 3.
        app.extInfo = "bookId=3";
        req.message = new WXMediaMessage(app);
        req.message.title = "会说话的种子";
        Bundle content = new Bundle();
        req.toBundle(content);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, content)).setup().get();
        assertTrue(entry.isFinishing());
        // The entry screen finishes at once and passes on to the program's start.
        next(entry, StartActivity.class);
    }

    @Test
    public void weChatPayResultFinishesAndACancelShowsTheCancelledDialog() {
        MainActivity main = startToMain(1001, "seed-token-1001");
        RechargeActivity recharge = fromMe(main, R.id.tv_me_recharge, RechargeActivity.class);
        // Any dialog shown by the recharge screen itself is noted, so a success answer can be
        // checked to add none.
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(answerPay(0).isFinishing());
        assertSame(before, ShadowDialog.getLatestDialog());
        // A cancel answer finishes the entry screen and shows the failure dialog.
        assertTrue(answerPay(PayResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("购买失败", "已取消支付")));
        // The dialog was built on the recharge screen's context, not on the finished entry
        // screen's.
        assertSame(recharge, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }

    /** WeChat's part: it answers a payment by starting the app's WXPayEntryActivity with the response. */
    private static WXPayEntryActivity answerPay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay";
        Bundle content = new Bundle();
        resp.toBundle(content);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, content)).setup().get();
        // Runs what the entry screen posted before finishing, such as the dialog on the recharge
        // screen.
        idle();
        return entry;
    }

    /** The intent WeChat starts an app's entry screen with: the request or response, signed as the opensdk checks it. */
    private static Intent fromWeChat(Class<? extends Activity> screen, Bundle content) {
        String text = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdk = 638058496;
        // The checksum is derived from the same content text, sdk value and package passed
        // alongside it, so these extras have to change together.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(content)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", text)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(text, sdk, "com.tencent.mm"));
    }

    // ---------------------------------------------------------------- push delivery

    /** The push service's part: delivers a custom message to the receiver the manifest registers, the app in front. */
    private static void push(String message) {
        Application app = RuntimeEnvironment.getApplication();
        // The ActivityManager reports a single task holding one activity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.ralrato.parent").setPackage("com.ralrato.parent");
        app.sendBroadcast(intent.putExtra(JPushInterface.EXTRA_MESSAGE, message));
        // Running the looper lets the receiver handle the message and show any dialog before the
        // caller checks.
        idle();
    }

    // ---------------------------------------------------------------- the service as the system runs it

    private ServiceController<PlayService> player;
    /**
     * Grows with each delivered start, as the system numbers a service's starts; a fresh test
     * instance starts from 0.
     */
    private int startId;

    /** The system's part: runs the PlayService starts and stops the app asked for (Robolectric only records them). */
    private PlayService runPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every recorded start. The first start of PlayService creates the service, and
        // each start, the first included, is delivered to it.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (PlayService.class.getName().equals(i.getComponent().getClassName())) {
                if (player == null) {
                    player = Robolectric.buildService(PlayService.class, i).create();
                }
                player.withIntent(i).startCommand(0, ++startId);
            }
        }
        // A recorded stopService destroys the running service, as the system would.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            if (player != null && PlayService.class.getName().equals(i.getComponent().getClassName())) {
                player.destroy();
                player = null;
            }
        }
        // A service that called stopSelf is destroyed as well.
        if (player != null && shadowOf(player.get()).isStoppedBySelf()) {
            player.destroy();
            player = null;
        }
        return player == null ? null : player.get();
    }

    private static boolean playing(PlayService service) {
        // The shadow player moves its position with the looper clock only while it plays, so a
        // paused player stays put over the 300 ms.
        int before = service.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return service.getCurrentPosition() > before;
    }

    private static AudioManager audio() {
        return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    /** The length of the recording the server serves, as the device's decoder reads it from the WAV header. */
    private static int wavMillis(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // A canonical 44-byte WAV header, little-endian, holds the data size at offset 40 and
            // the byte rate at offset 28. For example, 88200 data bytes at 44100 bytes/s give 2000
            // ms. The multiplication is done in long so data sizes above about 2 MB do not
            // overflow.
            ByteBuffer head = ByteBuffer.wrap(in.readNBytes(44)).order(ByteOrder.LITTLE_ENDIAN);
            return (int) (head.getInt(40) * 1000L / head.getInt(28));
        }
    }

    // ---------------------------------------------------------------- the circle

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_circle);
    }

    @SuppressWarnings("unchecked")
    private static List<SocialCircleBean> feed(Activity a) {
        // Empty while the circle list or its adapter does not exist yet.
        RecyclerView list = list(a);
        return list == null || list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<SocialCircleBean, ?>) list.getAdapter()).getData();
    }

    private static SocialCircleBean post(Activity a, int postId) {
        // get() throws if the post is not in the loaded feed.
        return feed(a).stream().filter(b -> b.postId == postId).findFirst().get();
    }
}
