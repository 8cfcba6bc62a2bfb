package com.braratia.cn.reading;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.braratia.cn.Activity.ArticalDetailActivity;
import com.braratia.cn.Activity.ArticalGoldActivity;
import com.braratia.cn.Activity.LoginRealActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Fragment.HomeNewsFragment;
import com.braratia.cn.Fragment.Mine2Fragment;
import com.braratia.cn.Fragment.NewsListFragment;
import com.braratia.cn.R;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.NewsApi;
import server.Store;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N5: from the home list to the article page, its countdown, the gold and back. */
public class ReadingTest extends AppTest {

    /** The shown channel's article list, once it has rows. */
    private RecyclerView articleList(MainActivity main) {
        RecyclerView[] list = new RecyclerView[1];
        waitUntil("the home list shows articles", () -> {
            for (Fragment page : fragment(main, HomeNewsFragment.class).getChildFragmentManager().getFragments()) {
                if (page instanceof NewsListFragment && page.getView() != null) {
                    list[0] = page.getView().findViewById(R.id.recyclerView);
                    return list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 1
                            && list[0].findViewHolderForAdapterPosition(0) != null;
                }
            }
            return false;
        });
        return list[0];
    }

    /** Taps the first article and opens the detail page the list asks for. */
    private ArticalDetailActivity openFirstArticle(RecyclerView list) throws Exception {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ArticalDetailActivity.class.getName(), started().getComponent().getClassName());
        return follow();
    }

    /** The page finishes loading and the countdown runs out. */
    private void readUntilTheEnd(ArticalDetailActivity detail) {
        WebView page = detail.findViewById(R.id.ArticalContent);
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    static View tab(MainActivity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(index);
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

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
        assertEquals(server.baseUrl() + "/web/article?aid=" + aid + "&uAgent=braratia", url);
        assertTrue(fetch(url).contains(opened.getStringExtra("Title")));

        readUntilTheEnd(detail);
        waitUntil("the gold popup opens", () -> started() != null);
        Intent popup = started();
        assertEquals(ArticalGoldActivity.class.getName(), popup.getComponent().getClassName());
        long award = Long.parseLong(popup.getStringExtra("Gold"));
        assertTrue(award > 0);
        assertEquals(before + award, user.gold);
        Store.Detail line = server.store.details.get(0);
        assertEquals("+" + award, line.amount);
        assertTrue(new PrefsStore(app(), "LoginInfo").getContent().contains("\"gold\":\"" + user.gold + "\""));
        ArticalGoldActivity gold = follow();
        assertTrue(((TextView) gold.findViewById(R.id.Award)).getText().toString().contains(String.valueOf(award)));
        assertEquals(View.GONE, gold.findViewById(R.id.Quit).getVisibility());
        gold.findViewById(R.id.CrossRlayout).performClick();
        assertTrue(gold.isFinishing());

        // The Me tab shows the grown gold.
        tab(main, 4).performClick();
        TextView meGold = fragment(main, Mine2Fragment.class).getView().findViewById(R.id.Gold);
        waitUntil("the Me tab shows the gold", () -> String.valueOf(before + award).equals(meGold.getText().toString()));

        // Back on the list, the row shows the article's counts as they are now.
        NewsApi.Article article = NewsApi.of(server).article(aid);
        article.comment_count = 7;
        detail.findViewById(R.id.Back).performClick();
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        TextView comments = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.CommentNum);
        waitUntil("the row shows the new count", () -> "7".equals(comments.getText().toString()));
        server.store.details.clear();

        // Reading the same article again gives nothing more.
        ArticalDetailActivity again = openFirstArticle(list);
        readUntilTheEnd(again);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
        assertEquals(before + award, user.gold);
        assertTrue(server.store.details.isEmpty());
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
        gold.findViewById(R.id.Quit).performClick();
        shadowOf(detail).receiveResult(popup, shadowOf(gold).getResultCode(), null);
        waitUntil("the login screen opens", () -> started() != null
                && LoginRealActivity.class.getName().equals(started().getComponent().getClassName()));
        assertTrue(detail.isFinishing());
    }
}
