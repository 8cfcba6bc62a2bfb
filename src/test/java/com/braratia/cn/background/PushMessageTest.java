/*
 * Feeds push-service message broadcasts into the app and follows what a user would see: one custom
 * notification, then a tap that replays its content intent through the splash screen to
 * MainActivity and on to the message's target. Each tap is also reported to the test server, which
 * keeps the clicks per message id. The tests cover a type "4" message while logged in, both from a
 * fresh launch and after Home, a type "3" article message that opens without a login, and a type
 * "4" message while logged out that opens nothing.
 */
package com.braratia.cn.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braratia.cn.Activity.ArticalDetailActivity;
import com.braratia.cn.Activity.ExchangeCashRecordActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.SplashActivity;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackgroundApi;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageTest extends BackgroundTest {
    /**
     * Shadow of the system notification manager, fetched again before each test. push() expects it
     * to hold exactly one notification.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void noWelcome() {
        new PrefsStore(app(), "FirstRegister").setContent("1");
        notifications = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The push service's broadcast of one message; gives the notification it shows. */
    private Notification push(String type, String messageId, String data) {
        // The message fields are built in insertion order and sent as JSON. image_url is empty,
        // and data carries the payload for the given type, which is empty for type "4".
        Map<String, String> message = new LinkedHashMap<>();
        message.put("type", type);
        message.put("message_id", messageId);
        message.put("title", "Title " + messageId);
        message.put("content", "Content " + messageId);
        message.put("image_url", "");
        message.put("data", data);
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MSG_ID", messageId);
        intent.putExtra("cn.jpush.android.MESSAGE", "");
        // The message itself travels in the EXTRA extra; the MESSAGE extra is left empty.
        intent.putExtra("cn.jpush.android.EXTRA", new Gson().toJson(message));
        app().sendBroadcast(intent);
        // Idling the main looper runs the receiver and whatever it posts, so the notification
        // exists before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // The size is exactly one because each test pushes only while no notification shows. The
        // checks after each tap that the count is back to 0 keep this true for the second push.
        assertEquals(1, notifications.size());
        return notifications.getAllNotifications().get(0);
    }

    /** Taps the notification and follows the app through the splash to MainActivity. */
    private MainActivity tap(Notification notification) throws Exception {
        // Replays the notification's saved content intent as the intent that starts the splash
        // screen, as a tap on it would.
        open(SplashActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        waitUntil("the splash opens MainActivity", () -> opened(MainActivity.class));
        return follow();
    }

    private List<BackgroundApi.Click> clicksOf(String messageId) {
        // The click report arrives at the server from a background request, so the test waits
        // until the server's map has the message id.
        waitUntil("the click is reported", () -> BackgroundApi.of(server).clicks.containsKey(messageId));
        return BackgroundApi.of(server).clicks.get(messageId);
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensItsScreenAndIsReported() throws Exception {
        User user = loggedIn("81300000001");
        MainActivity running = launch();
        Notification notification = push("4", "m1", "");
        // The notification's remote view is inflated into a throwaway FrameLayout so its title and
        // content text can be read.
        View content = notification.contentView.apply(app(), new FrameLayout(app()));
        assertEquals("Title m1", ((TextView) content.findViewById(R.id.noti_title)).getText().toString());
        assertEquals("Content m1", ((TextView) content.findViewById(R.id.noti_context)).getText().toString());

        MainActivity main = tap(notification);
        waitUntil("the redeem history opens", () -> opened(ExchangeCashRecordActivity.class));
        // The main screen from launch is finishing, because the tap's route through the splash
        // started a new one.
        assertTrue(running.isFinishing());
        assertEquals(0, notifications.size());
        List<BackgroundApi.Click> clicks = clicksOf("m1");
        assertEquals(1, clicks.size());
        // The report carries the logged-in user's id. For the logged-out article push further
        // down, it is null.
        assertEquals(Integer.valueOf(user.id), clicks.get(0).userId);

        // After Home the main screen stays open, and the tap brings that one back.
        shadowOf(app()).clearNextStartedActivities();
        pressHome();
        Notification later = push("4", "m4", "");
        assertFalse(main.isFinishing());
        // assertSame shows that the main screen the second tap reaches is the instance left open
        // at Home, not a new one.
        assertSame(main, tap(later));
        waitUntil("the redeem history opens", () -> opened(ExchangeCashRecordActivity.class));
        assertEquals(0, notifications.size());
        assertEquals(Integer.valueOf(user.id), clicksOf("m4").get(0).userId);
    }

    @Test
    public void anArticlePushOpensTheArticleWithoutALogin() throws Exception {
        // The data field is the article's JSON. Its aid and first image are expected to arrive as
        // the Aid and ImageUri extras of the article screen.
        tap(push("3", "m2", "{\"aid\":\"42\",\"title\":\"Pushed\",\"images\":[\"" + server.baseUrl() + "/upload/a.png\"]}"));
        waitUntil("the article opens", () -> opened(ArticalDetailActivity.class));
        assertEquals("42", String.valueOf(started().getExtras().get("Aid")));
        assertEquals(server.baseUrl() + "/upload/a.png", started().getStringExtra("ImageUri"));
        // With no one logged in, the click is still reported, but without a user id.
        assertNull(clicksOf("m2").get(0).userId);
    }

    @Test
    public void aPushThatNeedsALoginOpensNothingWhenLoggedOutButIsReported() throws Exception {
        tap(push("4", "m3", ""));
        assertEquals(1, clicksOf("m3").size());
        // One more idle lets anything queued run; after it no screen is waiting, so a login-only
        // target stays closed while logged out.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextScreen());
    }
}
