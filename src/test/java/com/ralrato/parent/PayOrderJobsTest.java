/*
 * Robolectric tests of spending coins on books, recharging coins through a QR code, and a parent
 * answering a child's purchase request, each driven through the app's screens and then checked
 * against the fake server's state. Before each test, parents 1002 and 1003 are snapshotted. After
 * it, they are restored in place and any orders the test added are dropped, so a test can change
 * coins, bought lists and orders freely. Each read or write of server state here takes the
 * server's lock.
 */
package com.ralrato.parent;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.BookBean;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralrato.parent.ui.activity.BookDetailsActivity;
import com.ralrato.parent.ui.activity.BuyBookDetailsActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.OrderActivity;
import com.ralrato.parent.ui.activity.RechargeActivity;
import com.ralrato.parent.ui.activity.RechargeRecordActivity;
import com.ralrato.parent.ui.fragment.AllOrderFragment;
import com.ralrato.parent.utils.ManagerHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying books with coins, recharging coins, and the children's purchase requests. */
public class PayOrderJobsTest extends AppTestBase {

    /** The parents these tests spend or credit coins of, as they were before each test, and the orders they add. */
    private final Map<Integer, JSONObject> saved = new HashMap<>();
    /**
     * JUnit makes a new instance for each test, so this list and the snapshot map only ever hold
     * the current test's data.
     */
    private final List<JSONObject> added = new ArrayList<>();

    @Before
    public void saveParents() {
        // Only these two parents get their coins or bought lists changed by the tests below, so
        // only they are snapshotted.
        for (int id : new int[] {1002, 1003}) {
            // Printing to a JSON string and parsing it back gives a deep copy, so later changes to
            // the live parent object do not reach the snapshot.
            saved.put(id, JSON.parseObject(parent(id).toJSONString()));
        }
    }

    @After
    public void restoreParents() {
        synchronized (server) {
            for (Map.Entry<Integer, JSONObject> e : saved.entrySet()) {
                JSONObject parent = parent(e.getKey());
                // The live object is cleared and refilled rather than replaced, so the very object
                // parent() hands out gets its old fields back, including any fields a test added
                // such as a new bought array.
                parent.clear();
                parent.putAll(e.getValue());
            }
            // The added orders are still the same objects that went into the server array, so they
            // match by equality even after a test changed their status.
            server.state().getJSONArray("bookOrders").removeAll(added);
        }
    }

    @Test
    public void buyABookWithCoins() throws Exception {
        int before = coins(1002);
        BookDetailsActivity details = hotBook(startToMain(1002, "seed-token-1002"));
        TextView read = view(details, R.id.tv_book_details_trial_read);
        TextView buy = view(details, R.id.tv_book_details_buy);
        click(read);
        waitUntil("the trial", () -> "试读".equals(read.getText().toString()));
        // The stored record of book 3 for user 1002 gives the downloaded trial's file path. Its
        // hash is kept to prove later that the full download replaced it.
        File file = new File(ManagerHolder.getInstance().queryByUserAndField("1002", "3").get(0).filePath);
        String trial = md5(file);
        click(buy);
        View pay = popup();
        assertEquals("15", text(pay, R.id.tv_pop_pay_need_coin));
        assertEquals("" + before, text(pay, R.id.tv_pop_pay_coin_balance));
        // With enough coins, the popup hides its recharge link. The tooFewCoins test checks the
        // opposite case.
        assertEquals(View.GONE, pay.findViewById(R.id.tv_pop_pay_recharge).getVisibility());
        click(pay.findViewById(R.id.tv_pop_pay_confirm));
        waitUntil("bought", () -> "已购买".equals(buy.getText().toString()));
        assertEquals("购买成功", toast());
        assertEquals(before - 15, coins(1002));
        assertTrue(parent(1002).getJSONArray("bought").contains(3));
        waitUntil("the full book", () -> "阅读".equals(read.getText().toString()));
        // This local BookBean shadows the saved field of the same name.
        BookBean saved = ManagerHolder.getInstance().queryByUserAndField("1002", "3").get(0);
        assertEquals(1, saved.getIsHaveBuy());
        assertEquals(saved.md5, md5(new File(saved.filePath)));
        assertNotEquals("the trial file is gone", trial, saved.md5);
        // Stripping the path segment after files/book/ gives the same file without the buyer's
        // part. A 404 there shows the full book is only served under that per-buyer path.
        String open = saved.bookUrl.replaceFirst("files/book/[^/]+/", "files/book/");     // the full file, not as its buyer
        assertNotEquals(open, saved.bookUrl);
        assertEquals(404, ((HttpURLConnection) new URL(open).openConnection()).getResponseCode());
    }

    @Test
    public void rechargeShowsAWeChatQrCodeAndOnlyThePaymentCreditsCoins() throws Exception {
        // The controller is kept, not just the activity, so the Me tab can be paused and resumed
        // later to show the new balance.
        ActivityController<MainActivity> main = startToMainController(1003, "seed-token-1003");
        RechargeActivity recharge = fromMe(main.get(), R.id.tv_me_recharge, RechargeActivity.class);
        RecyclerView amounts = view(recharge, R.id.rv_recharge);
        waitUntil("the amounts", () -> amounts.getChildCount() == 4);
        // Four rows give seven texts: the first row has only an amount, and each of the other
        // three has an amount and a bonus.
        assertEquals(Arrays.asList("6元", "12元", "送10柠檬币", "30元", "送40柠檬币", "68元", "送120柠檬币"), texts(amounts));
        // Row 1 is the second amount, which the next line confirms as the 12.00 charge.
        click(amounts.getChildAt(1));
        assertEquals("充值金额:12.00元", text(recharge.getWindow().getDecorView(), R.id.tv_recharge_money));
        int before = coins(1003);
        click(view(recharge, R.id.tv_recharge_pay));
        waitUntil("the QR code", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View qr = popup();
        assertEquals("￥12.0元", text(qr, R.id.tv_pop_wx_qr_code_money));
        String order = server.lastOrderId();
        // The QR payload is the payment link ending in the id of the order the server made for
        // this recharge. It is read back from the bitmap, not from the view's data.
        assertEquals("weixin://wxpay/bizpayurl?pr=" + order, decode(((ImageView) qr.findViewById(R.id.img_pop_wx_qr_code_main))));
        assertEquals("unpaid until the billing service pays", before, coins(1003));
        // Only this server-side payment credits coins. Choosing an amount and showing the code did
        // not.
        assertTrue(server.payOrder(order));
        // Per this assert, the 12 option credits 130 coins.
        assertEquals(before + 130, coins(1003));
        recharge.finish();
        // Cycling the main activity through pause and resume gives the Me tab a chance to reload
        // the balance.
        main.pause().resume();
        TextView coin = view(main.get(), R.id.tv_me_my_account_coin);
        waitUntil("the new balance", () -> ("柠檬币:" + (before + 130) + "个").equals(coin.getText().toString()));
    }

    @Test
    public void rechargeHistoryListsThePaidRecharges() {
        RechargeActivity recharge = fromMe(startToMain(1001, "seed-token-1001"), R.id.tv_me_recharge, RechargeActivity.class);
        click(view(recharge, R.id.tv_right));
        RechargeRecordActivity records = next(recharge, RechargeRecordActivity.class);
        List<String> paid = new ArrayList<>();
        // The expected rows are each paid (status 1) payment of parent 1001, shown as + and its
        // coin count. Payments with any other status must not be required.
        synchronized (server) {
            for (Object o : server.state().getJSONArray("payments")) {
                JSONObject pay = (JSONObject) o;
                if (pay.getIntValue("parentId") == 1001 && pay.getIntValue("status") == 1) {
                    paid.add("+" + pay.getIntValue("coin"));
                }
            }
        }
        RecyclerView list = view(records, R.id.rv_recharge_record);
        waitUntil("the records", () -> texts(list).containsAll(paid));
        // The first row must start with a yyyy-MM-dd date.
        assertTrue(texts(list).toString(), texts(list).get(0).matches("\\d{4}-\\d{2}-\\d{2}.*"));
    }

    @Test
    public void childrensRequestsAreListedByTabAndAgreedFromTheList() {
        // A waiting request (status 0) from student 2001 for book 14 at 9 coins.
        JSONObject order = newOrder(1701, 2001, 14, 9);
        // Student id 0 with status 1 stands for a book the parent bought himself, already paid.
        JSONObject own = newOrder(1705, 0, 13, 6).fluentPut("parentId", 1002).fluentPut("status", 1);
        // Made 60000 ms older than the request, so the request is expected in row 0 and this order
        // in row 1.
        own.put("time", own.getLongValue("time") - 60000);
        int before = coins(1002);
        OrderActivity orders = fromMe(startToMain(1002, "seed-token-1002"), R.id.cl_me_my_order, OrderActivity.class);
        RecyclerView all = shownList(orders);
        waitUntil("the orders", () -> all.getChildCount() > 0);
        assertTrue(view(orders, R.id.view_my_order_all).isShown());
        // On opening, only the all-orders tab's marker shows.
        for (int tab : new int[]{R.id.view_my_order_no_pay, R.id.view_my_order_completed, R.id.tv_my_order_cancelled}) {
            assertFalse(view(orders, tab).isShown());
        }
        List<String> first = texts(row(all, 0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("同意购买", "会飞的教室", "9柠檬币", "王小明的购书请求")));
        assertFalse(row(all, 0).findViewById(R.id.tv_item_all_order_complete).isShown());
        assertEquals("您已完成支付", text(row(all, 1), R.id.tv_item_all_order_describe));
        assertEquals("已完成", text(row(all, 1), R.id.tv_item_all_order_complete));
        assertTrue(row(all, 1).findViewById(R.id.tv_item_all_order_complete).isShown());
        assertTrue(rows(all).contains("已拒绝"));
        // The dot on the waiting tab shows while a request is still unanswered.
        assertEquals(View.VISIBLE, view(orders, R.id.img_my_order_no_pay_point).getVisibility());
        click(row(all, 0).findViewById(R.id.tv_item_all_order_buy_status));
        View dialog = dialog().getWindow().getDecorView();
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(Arrays.asList("王小明请求购买以下书籍", "会飞的教室", "￥9柠檬币")));
        click(dialog.findViewById(R.id.tv_dialog_buy_book_confirm));
        waitUntil("agreed", () -> "已同意".equals(toast()));
        // Agreeing sets the order to status 1 and charges the parent the order's 9 coins.
        assertEquals(1, order.getIntValue("status"));
        assertEquals(before - 9, coins(1002));
        assertEquals("已同意", text(row(all, 0), R.id.tv_item_all_order_buy_status));
        click(view(orders, R.id.tv_my_order_completed));
        RecyclerView completed = shownList(orders);
        waitUntil("the completed orders", () -> completed.getChildCount() > 0);
        assertTrue(rows(completed).contains("会飞的教室"));
        assertFalse(view(orders, R.id.view_my_order_all).isShown());
        // After agreeing, the completed tab lists the book but no longer offers the agree button.
        assertFalse(rows(completed).contains("同意购买"));
        click(view(orders, R.id.cl_my_order_no_pay));
        RecyclerView waiting = shownList(orders);
        waitUntil("the waiting orders", () -> waiting.getChildCount() > 0);
        // The waiting tab holds neither the agreed book nor refused orders.
        assertFalse(rows(waiting).contains("会飞的教室"));
        assertFalse(rows(waiting).contains("已拒绝"));
    }

    @Test
    public void orderDetailsAgreeToARequest() {
        // A waiting request from student 2003 for book 7 at 12 coins, answered here by parent
        // 1003.
        JSONObject order = newOrder(1702, 2003, 7, 12);
        int before = coins(1003);
        BuyBookDetailsActivity details = orderDetails(startToMain(1003, "seed-token-1003"), "海底小侦探");
        assertTrue(visibleTexts(details).containsAll(Arrays.asList("李乐乐的购书请求", "待确认", "12柠檬币", "海底小侦探")));
        click(view(details, R.id.tv_buy_book_details_agree));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_buy_book_confirm));
        waitUntil("agreed", () -> "已同意".equals(toast()));
        assertEquals(before - 12, coins(1003));
        assertEquals(1, order.getIntValue("status"));
        // The details screen reloads itself after agreeing, and then the agree button is disabled.
        waitUntil("reloaded", () -> visibleTexts(details).contains("已完成"));
        assertTrue(text(details.getWindow().getDecorView(), R.id.tv_buy_book_details_book_child).endsWith("已同意李乐乐购书请求"));
        assertFalse(view(details, R.id.tv_buy_book_details_agree).isEnabled());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void tooFewCoinsOfferOnlyRecharge() {
        // One coin below the book's price of 15.
        setCoins(1002, 14);
        BookDetailsActivity details = hotBook(startToMain(1002, "seed-token-1002"));
        click(view(details, R.id.tv_book_details_buy));
        View pay = popup();
        assertEquals("14", text(pay, R.id.tv_pop_pay_coin_balance));
        // Below the price, the popup hides its confirm button and leaves only the way to recharge.
        assertEquals(View.GONE, pay.findViewById(R.id.tv_pop_pay_confirm).getVisibility());
        click(pay.findViewById(R.id.tv_pop_pay_recharge));
        next(details, RechargeActivity.class);
    }

    @Test
    public void theServerRefusesABuyTheCoinsNoLongerCover() {
        // A balance equal to the price still counts as enough.
        setCoins(1002, 15);
        BookDetailsActivity details = hotBook(startToMain(1002, "seed-token-1002"));
        click(view(details, R.id.tv_book_details_buy));
        View pay = popup();
        assertEquals("an equal balance may buy", View.VISIBLE, pay.findViewById(R.id.tv_pop_pay_confirm).getVisibility());
        // Cutting the balance after the popup showed leaves the client's check passed, so the
        // server's own check decides.
        setCoins(1002, 10);                                   // spent on another device meanwhile
        click(pay.findViewById(R.id.tv_pop_pay_confirm));
        waitUntil("refused", () -> "柠檬币余额不足，请先充值".equals(toast()));
        assertEquals("立即购买", ((TextView) view(details, R.id.tv_book_details_buy)).getText().toString());
        assertEquals(10, coins(1002));
        JSONArray bought = parent(1002).getJSONArray("bought");
        // The bought array may not exist at all for this parent. Either way, book 3 must not be in
        // it.
        assertTrue(bought == null || !bought.contains(3));
    }

    @Test
    public void shortCoinsRefusalAndOwnOrdersInTheDetails() {
        // 30 coins, which this test expects parent 1002's balance not to cover.
        JSONObject order = newOrder(1703, 2001, 10, 30);
        int before = coins(1002);
        MainActivity main = startToMain(1002, "seed-token-1002");
        BuyBookDetailsActivity details = orderDetails(main, "丝绸之路上的驼铃");
        click(view(details, R.id.tv_buy_book_details_agree));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_buy_book_confirm));
        // Agreeing without enough coins leaves the order waiting (status 0) and takes no coins.
        waitUntil("too few coins", () -> "已同意，但柠檬币余额不足".equals(toast()));
        assertEquals(0, order.getIntValue("status"));
        assertEquals(before, coins(1002));
        click(view(details, R.id.tv_buy_book_details_not_agree));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_buy_book_confirm));
        waitUntil("refused", () -> "已拒绝".equals(toast()));
        // Refusing sets status 3 and also takes no coins, after which both buttons are disabled.
        assertEquals(3, order.getIntValue("status"));
        assertEquals(before, coins(1002));
        waitUntil("reloaded", () -> !view(details, R.id.tv_buy_book_details_agree).isEnabled());
        assertFalse(view(details, R.id.tv_buy_book_details_not_agree).isEnabled());

        // The returned order is kept, so the fluent changes reach the object already in the server
        // array.
        newOrder(1704, 0, 13, 6).fluentPut("parentId", 1002).fluentPut("status", 1);   // bought in the store
        details.finish();
        BuyBookDetailsActivity mine = orderDetails(main, "童谣里的节气");
        // A parent's own purchase has no agree or refuse bar at the bottom.
        assertEquals(View.GONE, view(mine, R.id.cl_buy_book_details_bottom).getVisibility());
        assertTrue(visibleTexts(mine).contains("你已完成支付"));
    }

    // ---------------------------------------------------------------- helpers

    /** The details of the order (in the Me tab's orders) for the book with this name. */
    private static BuyBookDetailsActivity orderDetails(MainActivity main, String book) {
        OrderActivity orders = fromMe(main, R.id.cl_me_my_order, OrderActivity.class);
        RecyclerView all = shownList(orders);
        waitUntil("the orders", () -> all.getChildCount() > 0);
        // Loops over the adapter's item count, not the child count, because rows off screen have
        // no child view. It throws if no row shows the book's name.
        for (int i = 0; i < all.getAdapter().getItemCount(); i++) {
            if (texts(row(all, i)).contains(book)) {
                click(row(all, i));
                BuyBookDetailsActivity details = next(orders, BuyBookDetailsActivity.class);
                waitUntil("the order", () -> visibleTexts(details).contains(book));
                return details;
            }
        }
        throw new AssertionError("no order for " + book);
    }

    /** The texts of all the list's rows, each scrolled into view. */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Like orderDetails, this covers each adapter item, not only the rows laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.addAll(texts(row(list, i)));
        }
        return texts;
    }

    /** The list of the order tab shown. */
    private static RecyclerView shownList(OrderActivity orders) {
        // Every order tab is an AllOrderFragment, and switching tabs hides the others, so the
        // first one not hidden is the tab on screen.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllOrderFragment && !f.isHidden()) {
                return f.getView().findViewById(R.id.rv_all_order);
            }
        }
        throw new AssertionError("no order tab shown");
    }

    /** What a phone's scanner reads from the QR code shown. */
    private static String decode(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the bitmap's ARGB pixels row by row, with a stride of the width, for ZXing's
        // luminance source.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The hybrid binarizer turns the pixels to black and white for the reader. If no QR code
        // is found, ZXing throws instead of returning.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static String md5(File file) throws Exception {
        // Hashes the whole file at once, which is fine for the small book files here.
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        // BigInteger with sign 1 reads the digest as positive, and %032x pads with leading zeros:
        // a digest starting with byte 0x00 would otherwise print as 30 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    // ---------------------------------------------------------------- the server's state

    private static void setCoins(int userId, int coin) {
        synchronized (server) {
            parent(userId).put("coin", coin);
        }
    }

    /** A child's purchase request made on the child's app, waiting for a parent (removed after the test). */
    private JSONObject newOrder(int orderId, int studentId, int bookId, int coin) {
        // Each order starts waiting (status 0) and is stamped with the current time.
        JSONObject order = new JSONObject().fluentPut("orderId", orderId).fluentPut("studentId", studentId)
                .fluentPut("bookId", bookId).fluentPut("coin", coin).fluentPut("status", 0).fluentPut("time", System.currentTimeMillis());
        synchronized (server) {
            server.state().getJSONArray("bookOrders").add(order);
        }
        // Recorded so restoreParents removes it after the test.
        added.add(order);
        return order;
    }
}
