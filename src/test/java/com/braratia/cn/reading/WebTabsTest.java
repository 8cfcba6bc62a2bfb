/*
 * Checks three places where the app shows server pages in a WebView: the task tab, a titled screen
 * and a web channel on the home tab. Each test finds the WebView and reads what Robolectric's
 * shadow recorded: the last URL loaded, the extra HTTP headers sent and the object registered as
 * AndroidWebView. waitUntil covers pages that load only after asynchronous work.
 */
package com.braratia.cn.reading;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.braratia.cn.Activity.LoanActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Fragment.HomeNewsFragment;
import com.braratia.cn.Fragment.LoanFragment;
import com.braratia.cn.Fragment.Mine2Fragment;
import com.braratia.cn.Fragment.SignFragment;
import com.braratia.cn.R;

import org.junit.Test;

import java.util.Map;

import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task tab's page, the titled web pages and a web channel, with the app's headers and bridge. */
public class WebTabsTest extends ReadingBase {

    @Test
    public void theTaskTabLoadsTheUsersTaskPage() throws Exception {
        // The logged-in user supplies the token that the URL and headers must carry. Setting gold
        // lets the test check the served page against this user's data.
        User user = loggedIn("13800000401");
        user.gold = 123;
        MainActivity main = launch();
        tap(tab(main, 1));
        WebView page = fragment(main, SignFragment.class).getView().findViewById(R.id.SignIn);
        waitUntil("the task page is asked for", () -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // The task URL carries the token first and the version next. The version and timestamp
        // values are not pinned, so only their keys are checked.
        assertTrue(url, url.startsWith(server.baseUrl() + "/web/task?token=" + user.token + "&version="));
        assertTrue(url.contains("&timestamp="));
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        assertEquals(user.token, headers.get("Token"));
        assertTrue(shadowOf(page).getJavascriptInterface("AndroidWebView") instanceof JsInterface);
        // Fetching the same URL shows that the server renders this user's gold of 123 into the
        // page.
        assertTrue(fetch(url).contains("<b id=\"gold\">123</b>"));

        // Shown again, it asks for the page again.
        tap(tab(main, 0));
        // Loading a blank page replaces the last URL. The wait below therefore passes only once
        // the tab asks for the task page again on being shown.
        page.loadUrl("about:blank");
        tap(tab(main, 1));
        waitUntil("the page is asked for again", () -> shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "/web/task?"));
    }

    @Test
    public void aTitledPageShowsItsTitleAndGoesBack() throws Exception {
        MainActivity main = launch();
        tap(tab(main, 4));
        tap(fragment(main, Mine2Fragment.class).getView().findViewById(R.id.PrivateProtocol));
        assertEquals(LoanActivity.class.getName(), started().getComponent().getClassName());
        LoanActivity loan = follow();
        assertEquals(loan.getIntent().getStringExtra("Title"), ((TextView) loan.findViewById(R.id.Title)).getText().toString());
        WebView page = loan.findViewById(R.id.Loan);
        assertEquals(server.baseUrl() + "/api/agreement", shadowOf(page).getLastLoadedUrl());
        // The agreement page is requested with a Source header of "11". This test logs no user in,
        // so no token is checked.
        assertEquals("11", shadowOf(page).getLastAdditionalHttpHeaders().get("Source"));
        assertTrue(shadowOf(page).getJavascriptInterface("AndroidWebView") instanceof JsInterface);

        // Back walks the page's history first, then closes the screen.
        shadowOf(page).setCanGoBack(true);
        loan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        shadowOf(page).setCanGoBack(false);
        loan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(loan.isFinishing());
    }

    @Test
    public void aWebChannelShowsItsPage() throws Exception {
        User user = loggedIn("13800000402");
        MainActivity main = launch();
        tap(tab(main, 0));
        HomeNewsFragment home = fragment(main, HomeNewsFragment.class);
        // Channels arrive from the server, so the wait needs more than three tabs before the tab
        // at index 3 can be selected.
        waitUntil("the channels show", () -> home.getView() != null
                && ((TabLayout) home.getView().findViewById(R.id.channelTab)).getTabCount() > 3);
        ((TabLayout) home.getView().findViewById(R.id.channelTab)).getTabAt(3).select();
        // A one-element array lets the lambda hand the found WebView out, because lambdas can only
        // capture effectively final locals.
        WebView[] page = new WebView[1];
        waitUntil("the channel's page is asked for", () -> {
            // Searches the home fragment's child fragments for the LoanFragment, skipping it until
            // its view exists.
            for (Fragment channel : home.getChildFragmentManager().getFragments()) {
                if (channel instanceof LoanFragment && channel.getView() != null) {
                    page[0] = channel.getView().findViewById(R.id.MyWebView);
                    return shadowOf(page[0]).getLastLoadedUrl() != null;
                }
            }
            return false;
        });
        // The channel at index 3 must load the deals path and send the user's token in its
        // headers.
        assertEquals(server.baseUrl() + "/web/channel/deals", shadowOf(page[0]).getLastLoadedUrl());
        assertEquals(user.token, shadowOf(page[0]).getLastAdditionalHttpHeaders().get("Token"));
        assertTrue(shadowOf(page[0]).getJavascriptInterface("AndroidWebView") instanceof JsInterface);
    }
}
