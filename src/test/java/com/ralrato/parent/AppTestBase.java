package com.ralrato.parent;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrato.backend.ParentServer;
import com.ralrato.parent.ui.activity.AdPageActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.StartActivity;
import com.ralrato.parentbase.utils.SpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric (the host) against the replacement backend, started once on a free port of
 * 127.0.0.1; the app's server setting points at it. The user grants the storage permission the start asks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ParentServer server;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = ParentServer.start(0);
        }
        System.setProperty("parent.server.url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID; Robolectric's has none
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e7a1c0d2b4f6a81");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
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

    /** Waits for the screen that `from` starts next, then creates and shows it. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        waitUntil(screen.getSimpleName() + " started", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** Stores a login as LoginActivity does after the SMS check (the seed parents' tokens are in stubs/backend-data.json). */
    protected static void storeLogin(int userId, String token) {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putString(app, "parent_userId", "" + userId);
        SpUtils.putString(app, "parent_token", token);
    }

    /** The program's start with a stored login: StartActivity, the ad page, then MainActivity on its first tab. */
    protected static MainActivity startToMain(int userId, String token) {
        storeLogin(userId, token);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AdPageActivity ad = next(start, AdPageActivity.class);
        return next(ad, MainActivity.class);
    }

    /** The texts of the visible text views on a screen, in layout order. */
    protected static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }
}
