/*
 * Robolectric tests of reading an article for gold, built on ReadingBase's helpers. Each logs in
 * on the test server and opens the first article from the home list. readUntilTheEnd then finishes
 * the page load and runs out the countdown. What the app starts next shows the outcome: one of two
 * gold popups, or the login screen for a stale token or a logged-out reader who quits. The
 * server's store is checked directly for credited gold and its ledger line. The first test also
 * checks that a second read pays nothing and that returning refreshes the list row.
 */
package com.braratia.cn.reading;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.braratia.cn.Activity.ArticalDetailActivity;
import com.braratia.cn.Activity.ArticalGoldActivity;
import com.braratia.cn.Activity.ArticleGold2Activity;
import com.braratia.cn.Activity.LoginRealActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Fragment.Mine2Fragment;
import com.braratia.cn.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.time.Duration;

import server.NewsApi;
import server.Store;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the home list to the article page, its countdown, the gold and back. */
public class ReadingTest extends ReadingBase {

    @Test
    public void readingAnArticleEarnsItsGoldOnceAndRefreshesItsCounts() throws Exception {
        User user = loggedIn("13800000101");
        long before = user.gold;
        MainActivity main = launch();
        RecyclerView list = articleList(main);
        ArticalDetailActivity detail = openFirstArticle(list);
        Intent opened = detail.getIntent();
        String aid = opened.getStringExtra("Aid");

        // The page is the server's article page, found through the config value wn.
        String url = shadowOf((WebView) detail.findViewById(R.id.ArticalContent)).getLastLoadedUrl();
        // The page address carries the article's aid from the opening intent and a fixed uAgent.
        assertEquals(server.baseUrl() + "/web/article?aid=" + aid + "&uAgent=braratia", url);
        assertTrue(fetch(url).contains(opened.getStringExtra("Title")));

        readUntilTheEnd(detail);
        waitUntil("the gold popup opens", () -> started() != null);
        Intent popup = started();
        assertEquals(ArticalGoldActivity.class.getName(), popup.getComponent().getClassName());
        // The award arrives as a string extra, so it is parsed before comparing with the server's
        // balance.
        long award = Long.parseLong(popup.getStringExtra("Gold"));
        assertTrue(award > 0);
        assertEquals(before + award, user.gold);
        Store.Detail line = server.store.details.get(0);
        assertEquals("+" + award, line.amount);
        // The stored login JSON keeps gold as a quoted string, and the saved profile must hold the
        // new balance.
        assertTrue(new PrefsStore(app(), "LoginInfo").getContent().contains("\"gold\":\"" + user.gold + "\""));
        ArticalGoldActivity gold = follow();
        assertTrue(((TextView) gold.findViewById(R.id.Award)).getText().toString().contains(String.valueOf(award)));
        // A logged-in reader gets no Quit button; the logged-out test below taps it.
        assertEquals(View.GONE, gold.findViewById(R.id.Quit).getVisibility());
        tap(gold.findViewById(R.id.CrossRlayout));
        assertTrue(gold.isFinishing());

        // Back on the list, the row shows the article's counts as they are now.
        NewsApi.Article article = NewsApi.of(server).article(aid);
        // Changed on the server after the list loaded, so a 7 on the row can only come from a
        // fresh fetch.
        article.comment_count = 7;
        tap(detail.findViewById(R.id.Back));
        assertTrue(detail.isFinishing());
        // Back on MainActivity, which was paused while the article was on top.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // Robolectric does not deliver activity results by itself; this hands MainActivity a
        // RESULT_CANCELED for the intent that opened the article.
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        waitUntil("the row shows the new count", () -> list.findViewHolderForAdapterPosition(0) != null && "7".equals(
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.CommentNum)).getText().toString()));
        tap(tab(main, 4));
        TextView meGold = fragment(main, Mine2Fragment.class).getView().findViewById(R.id.Gold);
        waitUntil("the Me tab shows the gold", () -> String.valueOf(before + award).equals(meGold.getText().toString()));
        tap(tab(main, 0));
        // Emptied so the final isEmpty check sees only entries from the second read.
        server.store.details.clear();

        // Reading the same article again gives nothing more.
        ArticalDetailActivity again = openFirstArticle(list);
        readUntilTheEnd(again);
        // A missing popup cannot be waited for, so a fixed pause lets any background award request
        // finish before the looper runs.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
        assertEquals(before + award, user.gold);
        assertTrue(server.store.details.isEmpty());
    }

    @Test
    public void anArticleOpenedByALinkIsTheOneThatEarnsTheGold() throws Exception {
        loggedIn("13800000104");
        ArticalDetailActivity detail = openFirstArticle(articleList(launch()));
        WebView page = detail.findViewById(R.id.ArticalContent);
        String shown = shadowOf(page).getLastLoadedUrl();
        NewsApi.Article other = NewsApi.of(server).articles.get(1);
        // A link to the page already shown, then a link to another article.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, shown);
        // The second link swaps only the aid in the shown URL, pointing it at the second article.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                shown.replace("aid=" + detail.getIntent().getStringExtra("Aid"), "aid=" + other.aid));
        readUntilTheEnd(detail);
        waitUntil("the gold popup opens", () -> started() != null);
        // The ledger names the linked article, so the award follows the last page loaded, not the
        // one the list opened.
        assertEquals("Read: " + other.title, server.store.details.get(0).title);
    }

    @Test
    public void aLoggedOutReaderIsShownTheGoldAndQuitLeadsToLogin() throws Exception {
        MainActivity main = launch();
        ArticalDetailActivity detail = openFirstArticle(articleList(main));
        readUntilTheEnd(detail);
        waitUntil("the gold popup opens", () -> started() != null);
        Intent popup = started();
        assertEquals(ArticalGoldActivity.class.getName(), popup.getComponent().getClassName());
        ArticalGoldActivity gold = follow();
        tap(gold.findViewById(R.id.Quit));
        // The popup's result code is passed back to the article page by hand, since it is not
        // delivered on its own.
        shadowOf(detail).receiveResult(popup, shadowOf(gold).getResultCode(), null);
        waitUntil("the login screen opens", () -> started() != null
                && LoginRealActivity.class.getName().equals(started().getComponent().getClassName()));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anExpiredLoginIsSentToLogIn() throws Exception {
        User user = loggedIn("13800000102");
        MainActivity main = launch();
        ArticalDetailActivity detail = openFirstArticle(articleList(main));
        // A new token for the user on the server leaves the one the app stored outdated for the
        // award request.
        server.store.issueToken(user);
        readUntilTheEnd(detail);
        waitUntil("the login screen opens", () -> started() != null
                && LoginRealActivity.class.getName().equals(started().getComponent().getClassName()));
        assertTrue(detail.isFinishing());
        // Nothing was credited; the check relies on a new user starting with zero gold.
        assertEquals(0, user.gold);
    }

    @Test
    public void theShortPopupShowsTheGoldAndClosesItself() throws Exception {
        User user = loggedIn("13800000103");
        // A popup value of 2 on every article selects the short popup.
        NewsApi.of(server).articles.forEach(article -> article.popup = 2);
        MainActivity main = launch();
        readUntilTheEnd(openFirstArticle(articleList(main)));
        waitUntil("the gold popup opens", () -> started() != null);
        assertEquals(ArticleGold2Activity.class.getName(), started().getComponent().getClassName());
        ArticleGold2Activity gold = follow();
        // The whole balance is compared, which equals this award for a user with no earlier gold.
        assertEquals("+" + user.gold + " gold", ((TextView) gold.findViewById(R.id.GoldNum)).getText().toString());
        // Three seconds of main-looper time are enough for the popup to close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(gold.isFinishing());
    }
}
