/*
 * Drives a full start of the app in one JUnit method: sets the server address, runs the splash
 * screen until it asks for the next screen, opens that screen with the splash's intent, then taps
 * each of the five tabs and prints the texts and the visible fragment. Output goes to standard
 * output; nothing is asserted.
 */
package com.braratia.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.SplashActivity;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, under Robolectric (the host), against a running API server
 * (-Dserver=..., default http://127.0.0.1:8080), and prints what the screens show. Not part of
 * the test run: the README's start command names it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        LogUtil.debug = true;
        // The app reads its server base address from the PreUrl preference; the -Dserver system
        // property overrides the default.
        new PrefsStore(RuntimeEnvironment.getApplication(), "PreUrl")
                .setContent(System.getProperty("server", "http://127.0.0.1:8080"));
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        Intent next = null;
        // At most 1000 rounds of 10 ms of looper time plus 10 ms of real sleep, giving network
        // threads real time to answer; stops as soon as a screen is started.
        for (int i = 0; i < 1000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("The splash screen stays; toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        // Built from the splash's intent, so extras it passed reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // 300 rounds of 10 ms let posted work and server answers settle before the screen is
        // printed.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        show(main);
        for (int tab = 0; tab < 5; tab++) {
            ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Tab " + tab + " shows " + visibleFragment(main));
        }
        // Only the next remaining start request is reported; the splash's one was consumed above.
        Intent welcome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (welcome != null) {
            System.out.println("Also opened: " + welcome.getComponent().getShortClassName());
        }
    }

    private static String visibleFragment(MainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getClass().getSimpleName();
            }
        }
        return "none";
    }

    private static void show(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view hides its whole subtree, so the walk stops here; texts come out in tree
        // order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
