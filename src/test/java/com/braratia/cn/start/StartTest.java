/*
 * Covers launch: the login check, the first-run welcome screen, switching the bottom tabs, and the
 * news tab shown when the mall is off. PrefsStore entries keyed FirstRegister, IfLogin and
 * LoginInfo are written before launch and read after it. Setting FirstRegister to "1" skips the
 * welcome screen. visible reports which fragment is shown, so tab switches can be awaited.
 */
package com.braratia.cn.start;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.braratia.cn.Activity.LoginRealActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.WelcomeActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Fragment.GoldCoinFragment;
import com.braratia.cn.Fragment.Mine2Fragment;
import com.braratia.cn.Fragment.NewsFragment;
import com.braratia.cn.Fragment.TopicFragment;
import com.braratia.cn.Model.GotoClass;
import com.braratia.cn.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    /**
     * Returns the first fragment in the activity's manager that is visible, or null if none is.
     * The tab tests wait on its type instead of sleeping.
     */
    private static Fragment visible(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void launchChecksTheLoginAndOpensTheTabs() throws Exception {
        new PrefsStore(app(), "FirstRegister").setContent("1");
        User user = loggedIn("81200000001");
        MainActivity main = launch();
        // After launch the login answer is stored under IfLogin with is_login "1", and the user's
        // token is stored under LoginInfo.
        assertTrue(new PrefsStore(app(), "IfLogin").getContent().contains("\"is_login\":\"1\""));
        assertTrue(new PrefsStore(app(), "LoginInfo").getContent().contains(user.token));
        // The bottom bar holds five tab views; the other tests use indexes 0 to 4.
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildCount());
    }

    @Test
    public void aStaleLoginIsForgottenAtLaunch() throws Exception {
        new PrefsStore(app(), "FirstRegister").setContent("1");
        // Replacing the server-side token makes the one the app holds unknown to the server, so
        // launch must clear LoginInfo.
        loggedIn("81200000002").token = "gone";
        launch();
        assertEquals("", new PrefsStore(app(), "LoginInfo").getContent());
    }

    @Test
    public void firstRunShowsTheWelcomeScreenOnce() throws Exception {
        MainActivity main = launch();
        // With FirstRegister unset, launch opens the welcome screen. Its start button stores "1"
        // and returns to the same MainActivity instance.
        WelcomeActivity welcome = follow();
        welcome.findViewById(R.id.WelcomeStart).performClick();
        assertEquals("1", new PrefsStore(app(), "FirstRegister").getContent());
        assertSame(main, follow());
        // the task page's log-in: one MainActivity hears it, so one login screen opens
        new JsInterface(main).loginApp();
        int logins = 0;
        // Drains every queued start and counts only those whose component is LoginRealActivity;
        // starts without a component count as zero.
        for (Intent intent = shadowOf(app()).getNextStartedActivity(); intent != null; intent = shadowOf(app()).getNextStartedActivity()) {
            logins += intent.getComponent() != null && LoginRealActivity.class.getName().equals(intent.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, logins);
    }

    @Test
    public void tabsSwitchOnTapAndOnEvents() throws Exception {
        new PrefsStore(app(), "FirstRegister").setContent("1");
        MainActivity main = launch();
        ViewGroup tabs = main.findViewById(R.id.MainActivity_Llayouts);
        tabs.getChildAt(2).performClick();
        waitUntil("the topics tab shows", () -> visible(main) instanceof TopicFragment);
        tabs.getChildAt(3).performClick();
        waitUntil("the gold mall shows", () -> visible(main) instanceof GoldCoinFragment);
        // Posting gotoMe on the default EventBus must switch to the Me tab, just as a tap would.
        EventBus.getDefault().post(new GotoClass.gotoMe());
        waitUntil("the Me tab shows", () -> visible(main) instanceof Mine2Fragment);
        // The first back press only shows the press-again toast and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.frag_notice_back_second_click), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void withTheMallOffTabThreeIsThePlainNewsFeed() throws Exception {
        new PrefsStore(app(), "FirstRegister").setContent("1");
        // With the store's mall flag off, tab 3 shows NewsFragment, and the header text reads the
        // news string.
        server.store.mall = false;
        MainActivity main = launch();
        ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(3).performClick();
        waitUntil("the news feed shows", () -> visible(main) instanceof NewsFragment);
        assertEquals(main.getString(R.string.news), ((android.widget.TextView) main.findViewById(R.id.WorkOrder_Tip)).getText().toString());
    }
}
