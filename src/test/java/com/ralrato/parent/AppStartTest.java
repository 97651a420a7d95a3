/*
 * Drives the program's start twice in Robolectric. Without a stored login, StartActivity has to go
 * on to LoginActivity. With the seed parent 1001's stored login, the start reaches MainActivity.
 * Each test prints the reached screen's name and its visible texts.
 */
package com.ralrato.parent;

import com.ralrato.parent.configure.ParentApplication;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.StartActivity;
import com.ralrato.parent.ui.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The program's start (the README's start command): ParentApplication, then StartActivity routes on. */
public class AppStartTest extends AppTestBase {

    @Test
    public void startWithoutStoredLoginShowsLogin() {
        // Robolectric builds the application class the manifest names, so this checks that the
        // start runs ParentApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ParentApplication);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // next passes over any screens StartActivity started before the login screen and waits up
        // to 20 s for LoginActivity.
        LoginActivity login = next(start, LoginActivity.class);
        System.out.println("screen: " + login.getClass().getSimpleName() + "\ntexts: " + visibleTexts(login));
    }

    @Test
    public void startWithStoredLoginReachesMain() {
        MainActivity main = startToMain(1001, "seed-token-1001");
        System.out.println("screen: " + main.getClass().getSimpleName() + "\ntexts: " + visibleTexts(main));
    }
}
