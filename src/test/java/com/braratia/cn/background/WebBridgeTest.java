/*
 * Finds the JavaScript bridge object that the task tab's web page calls and invokes its methods
 * directly, as the page would. The tests check that the page gets the login token Base64-encoded,
 * that it can rename the stored login and open native screens, and that with no login it gets an
 * empty token and the login screen opens instead.
 */
package com.braratia.cn.background;

import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.braratia.cn.Activity.LoginRealActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.MyIncomeActivity;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.R;

import org.junit.Before;
import org.junit.Test;

import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebBridgeTest extends BackgroundTest {

    @Before
    public void noWelcome() {
        new PrefsStore(app(), "FirstRegister").setContent("1");
    }

    /**
     * Depth-first search of the view tree for a WebView. A match found below the root counts only
     * while it is shown, so pages that are not shown are skipped; the root itself is returned
     * without that check.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Testing instanceof in the loop condition ends the loop at once for views that are not
        // groups, so the cast inside is only reached for groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** The object the task tab's page calls as "AndroidWebView". */
    private JsInterface taskPageBridge(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(1).performClick();
        // The page is not shown until after the tab click is handled, so the test waits until a
        // shown WebView exists.
        waitUntil("the task page shows", () -> webView(main.getWindow().getDecorView()) != null);
        return (JsInterface) shadowOf(webView(main.getWindow().getDecorView())).getJavascriptInterface("AndroidWebView");
    }

    @Test
    public void thePageReadsTheTokenEditsTheLoginAndOpensScreens() throws Exception {
        User user = loggedIn("81300000021");
        JsInterface bridge = taskPageBridge(launch());
        // Decoding the Base64 value must give back the user's server token.
        assertEquals(user.token, new String(Base64.decode(bridge.getAppToken(), Base64.DEFAULT)));

        bridge.setName("Page name");
        // setName changes the nickname inside the stored LoginInfo JSON.
        assertTrue(new PrefsStore(app(), "LoginInfo").getContent().contains("\"nickname\":\"Page name\""));

        bridge.showMyIncomeGold();
        assertTrue(opened(MyIncomeActivity.class));
        assertEquals(0, started().getIntExtra("Type", -1));
    }

    @Test
    public void aScreenThatNeedsALoginAsksForOneWhenLoggedOut() throws Exception {
        JsInterface bridge = taskPageBridge(launch());
        assertEquals("", bridge.getAppToken());
        bridge.showCashRecord();
        waitUntil("the login screen opens", () -> opened(LoginRealActivity.class));
    }
}
