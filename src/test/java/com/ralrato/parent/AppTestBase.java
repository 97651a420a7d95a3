package com.ralrato.parent;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dangdang.reader.utils.DDConstants;
import com.example.downlibrary.down.DownloadService;
import com.ralrato.backend.ParentServer;
import com.ralrato.parent.bean.SocialCircleBean;
import com.ralrato.parent.storage.DatabaseHelper;
import com.ralrato.parent.ui.activity.AdPageActivity;
import com.ralrato.parent.ui.activity.BookDetailsActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.StartActivity;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ManagerHolder;
import com.ralrato.parentbase.http.OkHttpHolder;
import com.ralrato.parentbase.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric (the host) against the replacement backend on a free port of 127.0.0.1; the app's
 * server setting points at it. The user grants the storage permission the start asks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Each test class gets a backend of its own, freshly seeded; its tests share it. */
    protected static ParentServer server;
    private static Class<?> serverOwner;

    @Before
    public void startBackend() throws Exception {
        if (server == null || serverOwner != getClass()) {
            if (server != null) {
                server.stop();
            }
            server = ParentServer.start(0);
            serverOwner = getClass();
        }
        System.setProperty("parent.server.url", server.baseUrl());
        System.setProperty("parent.image.url", server.baseUrl() + "files/up/");
        Application app = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID; Robolectric's has none
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e7a1c0d2b4f6a81");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric gives each test a new application in the same JVM: start from the static state a new process
        // of the app has. FileProvider's roots (each test has new folders), butterknife's and the app's double-tap
        // guards (left shut by a test that ended right after a tap), the app's screen stack, EventBus subscribers,
        // the app's book database, Glide, the HTTP client (its cookie jar holds an earlier application), the
        // download manager and the reader's "a book is opening" flag.
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        field(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled").setBoolean(null, true);
        field(CommonUtils.class, "lastClickTime").setLong(null, 0);
        field(ActivityStack.class, "activities").set(null, null);
        field(EventBus.class, "defaultInstance").set(null, null);
        DatabaseHelper.getInstance().closeAll();
        field(ManagerHolder.class, "instance").set(null, null);
        Method glideTearDown = Glide.class.getDeclaredMethod("tearDown");
        glideTearDown.setAccessible(true);
        glideTearDown.invoke(null);
        field(DiskLruCacheWrapper.class, "wrapper").set(null, null);
        field(RequestManagerRetriever.class, "applicationManager").set(RequestManagerRetriever.get(), null);
        field(OkHttpHolder.class, "client").set(null, null);
        field(DownloadService.class, "manager").set(null, null);
        DDConstants.isRead = false;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper, 100 ms of its clock at a time, until cond holds; fails after 20 s of real time. */
    protected static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until `from` starts the screen, then creates and shows it; the intent goes through a Parcel, as the
     * system passes it, so the two screens share no objects. Screens started before it that the test has answered
     * itself (the gallery, the photo picker) are passed over.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        return nextController(from, screen).get();
    }

    /** As next, keeping the screen's controller (to pause, stop or resume it later). */
    protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        waitUntil(screen.getSimpleName() + " started", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null && started[0].getComponent().getClassName().equals(screen.getName()));
        Parcel parcel = Parcel.obtain();
        started[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent passed = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(screen, passed).setup();
    }

    /** Stores a login as LoginActivity does after the SMS check (the seed parents' tokens are in stubs/backend-data.json). */
    protected static void storeLogin(int userId, String token) {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putString(app, "parent_userId", "" + userId);
        SpUtils.putString(app, "parent_token", token);
    }

    /** The program's start with a stored login: StartActivity, the ad page, then MainActivity on its first tab. */
    protected static MainActivity startToMain(int userId, String token) {
        return startToMainController(userId, token).get();
    }

    /** As startToMain, keeping MainActivity's controller (to pause and resume it later). */
    protected static ActivityController<MainActivity> startToMainController(int userId, String token) {
        storeLogin(userId, token);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AdPageActivity ad = next(start, AdPageActivity.class);
        return nextController(ad, MainActivity.class);
    }

    /** Whether the server has issued the seed parent a new token (the report tab asks for one) and the app stored it. */
    protected static boolean newTokenStored(Activity app, int userId) {
        String latest = parent(userId).getString("token");
        return !latest.equals("seed-token-" + userId) && latest.equals(SpUtils.getToken(app));
    }

    /** Taps the Me tab and waits for its data (the coin balance). */
    protected static void meTab(MainActivity main) {
        click(view(main, R.id.cl_main_me));
        waitUntil("the Me tab", () -> {
            TextView coin = main.findViewById(R.id.tv_me_my_account_coin);
            return coin != null && coin.getText().length() > 0;
        });
    }

    /** The screen an entry of the Me tab opens. */
    protected static <T extends Activity> T fromMe(MainActivity main, int entry, Class<T> screen) {
        meTab(main);
        click(view(main, entry));
        return next(main, screen);
    }

    /** Taps the reading tab (the bookstore) and waits for it. */
    protected static void readTab(MainActivity main) {
        click(view(main, R.id.cl_main_read));
        waitUntil("the reading tab", () -> main.findViewById(R.id.rv_bookstore_student_read) != null);
    }

    /**
     * The bookstore's first "students are reading" book (the most read one: book 3, 15 coins), opened once its
     * details, its read button and its comments have arrived. The list first holds empty placeholder books, so
     * the wait is for the real first book.
     */
    protected static BookDetailsActivity hotBook(MainActivity main) {
        readTab(main);
        RecyclerView hot = view(main, R.id.rv_bookstore_student_read);
        waitUntil("the hot list's books", () -> hot.getChildCount() > 0 && texts(hot.getChildAt(0)).contains("会说话的种子"));
        click(row(hot, 0));
        BookDetailsActivity details = next(main, BookDetailsActivity.class);
        TextView read = view(details, R.id.tv_book_details_trial_read);
        waitUntil("the details", () -> visibleTexts(details).contains("会说话的种子") && read.getText().length() > 0);
        waitUntil("the comments", () -> ((RecyclerView) view(details, R.id.rv_book_details)).getAdapter().getItemCount() > 1);
        return details;
    }

    /** The bookshelf tab of the reading tab, once its tiles are shown. */
    protected static RecyclerView shelfTab(MainActivity main) {
        readTab(main);
        click(view(main, R.id.tv_read_bookstore));
        waitUntil("the shelf", () -> main.findViewById(R.id.rv_book_shelf) != null);
        RecyclerView list = view(main, R.id.rv_book_shelf);
        waitUntil("the shelf's tiles", () -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        return list;
    }

    /** The program's start to the class circle tab, its feed loaded. */
    protected static MainActivity circle(int userId) {
        MainActivity main = startToMain(userId, "seed-token-" + userId);
        click(view(main, R.id.cl_main_circle));
        waitUntil("the class feed", () -> {
            RecyclerView feed = main.findViewById(R.id.rv_circle);
            return feed != null && feed.getAdapter() != null && !((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().isEmpty();
        });
        return main;
    }

    // ---------------------------------------------------------------- what the user does

    /** Runs what the main looper holds now (butterknife takes the next tap only after that). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on an enabled view, then the main looper runs what the tap posted, as between two taps of a finger. */
    protected static void click(View view) {
        assertNotNull("no view to tap", view);
        assertTrue("tapped a disabled view", view.isEnabled());
        assertTrue("nothing takes the tap", view.performClick());
        idle();
    }

    /** Taps the shown text view with exactly this text under root (a button of a dialog or a popup). */
    protected static void clickText(View root, String text) {
        TextView found = find(root, text);
        assertNotNull("no " + text + " shown", found);
        click(found);
    }

    /** Taps 确定 in the dialog on top. */
    protected static void confirm() {
        assertNotNull("no dialog shows", dialog());
        clickText(dialog().getWindow().getDecorView(), "确定");
    }

    /** A finger's tap (down and up at its centre) on the list's row at position. */
    protected static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    // ---------------------------------------------------------------- what the user sees

    /** The texts of the visible text views on a screen, in layout order. */
    protected static List<String> visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views under a view (itself included), in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** The text of the text view with this id under a view, or on a screen. */
    protected static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The visible text view under root showing exactly this text, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's row at the adapter position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> !list.hasPendingAdapterUpdates() && !list.isLayoutRequested()
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a circle post (in the feed or a child's home page), scrolled into view. */
    protected static View postRow(RecyclerView list, int postId) {
        while (true) {
            int position = postPosition(list, postId);
            View row = row(list, position);
            if (postPosition(list, postId) == position) {       // the banner header or a reload may move it while the list settles
                return row;
            }
        }
    }

    private static int postPosition(RecyclerView list, int postId) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int index = 0;
        while (((SocialCircleBean) adapter.getData().get(index)).postId != postId) {
            index++;
        }
        return index + adapter.getHeaderLayoutCount();
    }

    /** The position of the list's first row showing the text. */
    protected static int position(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Waits for the first shown list row (a RecyclerView's child) under root with a text that contains `part`. */
    protected static View row(View root, String part) {
        View[] found = {rowWith(root, part)};
        if (found[0] == null) {
            waitUntil("a row showing " + part, () -> (found[0] = rowWith(root, part)) != null);
        }
        return found[0];
    }

    protected static View row(Activity screen, String part) {
        return row(screen.getWindow().getDecorView(), part);
    }

    private static View rowWith(View view, String part) {
        if (view.getVisibility() != View.VISIBLE || !(view instanceof ViewGroup)) {
            return null;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            View found = view instanceof RecyclerView && texts(child).stream().anyMatch(t -> t.contains(part)) ? child : rowWith(child, part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts carry their own layout), or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), R.id.tv_toast_text);
    }

    /** The dialog on top: the last shown that still shows, or null. */
    protected static Dialog dialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            top = d.isShowing() ? d : top;
        }
        return top;
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    // ---------------------------------------------------------------- the server's state

    /** The entry of the server's list whose key is id, e.g. record("books", "bookId", 3). */
    protected static JSONObject record(String list, String key, int id) {
        synchronized (server) {
            for (Object o : server.state().getJSONArray(list)) {
                if (((JSONObject) o).getIntValue(key) == id) {
                    return (JSONObject) o;
                }
            }
        }
        throw new AssertionError("no " + list + " " + key + " " + id);
    }

    protected static JSONObject parent(int userId) {
        return record("parents", "userId", userId);
    }

    protected static int coins(int userId) {
        synchronized (server) {
            return parent(userId).getIntValue("coin");
        }
    }

    /** Sets the parent's shelf: bookId, groupName pairs, newest first. */
    protected static void shelf(int userId, Object... entries) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < entries.length; i += 2) {
            JSONObject entry = new JSONObject();
            entry.put("bookId", entries[i]);
            entry.put("groupName", entries[i + 1]);
            entry.put("time", System.currentTimeMillis() - i * 60000L);
            list.add(entry);
        }
        synchronized (server) {
            parent(userId).put("shelf", list);
        }
    }

    /** The book's entry on the parent's shelf, or null. */
    protected static JSONObject shelfEntry(int userId, int bookId) {
        synchronized (server) {
            for (Object o : parent(userId).getJSONArray("shelf")) {
                if (((JSONObject) o).getIntValue("bookId") == bookId) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /**
     * A request to the backend as an app with this token (none if null) sends it, to set up a test or as another
     * user acting: its retobj (empty if not an object); fails on an error answer.
     */
    protected static JSONObject call(String token, String path, String... params) {
        try {
            StringBuilder form = new StringBuilder(token == null ? "" : "token=" + token);
            for (int i = 0; i < params.length; i += 2) {
                form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JSONObject env = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                assertEquals(env.getString("errmsg"), 0, env.getIntValue("errcode"));
                Object ret = env.get("retobj");
                return ret instanceof JSONObject ? (JSONObject) ret : new JSONObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
