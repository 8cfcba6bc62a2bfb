package com.braratia.cn;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.SplashActivity;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ApiServer;
import server.User;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the replacement API server, started fresh for each
 * test on a free loopback port. The app is pointed at it the way runs do: debug on and "PreUrl".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final StringBuffer serverLog = new StringBuffer();
    private PrintStream stdout;

    @Before
    public void startServer() throws Exception {
        // Static state of the app and of ButterKnife outlives a test in the same sandbox: the
        // chosen tab, and the tap blocker whose re-enabling runnable a finished test never ran.
        ReflectionHelpers.setStaticField(MainActivity.class, "tabIndex", 0);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The server writes to standard output what a gateway would send (SMS codes); kept here.
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                serverLog.append((char) b);
            }
        }, true));
        server = new ApiServer(0).start();
        LogUtil.debug = true;
        new PrefsStore(app(), "PreUrl").setContent(server.baseUrl());
    }

    @After
    public void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app itself
            }
        }
        server.stop();
        System.setOut(stdout);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates, starts and resumes an activity, as Android does when it is opened. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The intent of the screen that the app asked to open last, without opening it. */
    protected Intent started() {
        return shadowOf(app()).peekNextStartedActivity();
    }

    /** Opens the screen that the app asked for, with the intent it gave. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow() throws ClassNotFoundException {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("the app opened no screen");
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // A singleTask screen that is still open is brought back with the intent, as Android does.
        if (intent.resolveActivityInfo(app().getPackageManager(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (ActivityController<?> controller : opened) {
                if (type.isInstance(controller.get()) && !controller.get().isFinishing() && !controller.get().isDestroyed()) {
                    controller.newIntent(intent);
                    if (!controller.get().isResumed()) {
                        controller.restart().resume();
                    }
                    return (T) controller.get();
                }
            }
        }
        return open(type, intent);
    }

    /** Presses Home: every open screen stops and the app's process goes to the background. */
    protected void pressHome() {
        for (ActivityController<?> controller : opened) {
            if (controller.get().isResumed()) {
                controller.pause().stop();
            }
        }
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    /** Starts the app at its launcher screen and follows it to MainActivity. */
    protected MainActivity launch() throws ClassNotFoundException {
        open(SplashActivity.class, new Intent(app(), SplashActivity.class));
        // Screens that earlier steps asked for and nobody opened are passed over.
        waitUntil("the splash opens MainActivity", () -> {
            while (started() != null && (started().getComponent() == null
                    || !MainActivity.class.getName().equals(started().getComponent().getClassName()))) {
                shadowOf(app()).getNextStartedActivity();
            }
            return started() != null;
        });
        return follow();
    }

    /** A user the server knows, logged in on the device as the app saves a login. */
    protected User loggedIn(String mobile) {
        User user = server.store.newUser();
        user.mobile = mobile;
        user.username = mobile;
        user.password = "e10adc3949ba59abbe56e057f20f883e";
        server.store.issueToken(user);
        new PrefsStore(app(), "LoginInfo").setContent("{\"token\":\"" + user.token + "\",\"login\":true,\"mobile\":\""
                + mobile + "\",\"username\":\"" + mobile + "\",\"gold\":\"" + user.gold + "\"}");
        return user;
    }

    /** A form post to the server, as a web page sends it. */
    protected String postForm(String path, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits until the server's output has a line the pattern matches; its first group, the newest. */
    protected String fromServerLog(String regex) {
        Pattern pattern = Pattern.compile(regex);
        String[] found = new String[1];
        waitUntil("the server writes " + regex, () -> {
            Matcher matcher = pattern.matcher(serverLog);
            while (matcher.find()) {
                found[0] = matcher.group(1);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lets the main looper run, and the server answer, until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting until " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
