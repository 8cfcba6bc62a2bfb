package com.braratia.cn.reading;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.braratia.cn.Activity.ArticalDetailActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Fragment.HomeNewsFragment;
import com.braratia.cn.Fragment.NewsListFragment;
import com.braratia.cn.R;

import org.junit.Before;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the reading tests share: the home list, the tabs, the article page. */
abstract class ReadingBase extends AppTest {

    @Before
    public void pastTheWelcome() {
        new PrefsStore(app(), "FirstRegister").setContent("1");
    }

    /** The shown channel's article list, once it has rows. */
    RecyclerView articleList(MainActivity main) {
        tap(tab(main, 0));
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
    ArticalDetailActivity openFirstArticle(RecyclerView list) throws Exception {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ArticalDetailActivity.class.getName(), started().getComponent().getClassName());
        ArticalDetailActivity detail = follow();
        // The page asks for the app's permissions first.
        while (started() != null && started().getComponent() == null) {
            shadowOf(app()).getNextStartedActivity();
        }
        return detail;
    }

    /** The page finishes loading and the countdown runs out. */
    static void readUntilTheEnd(ArticalDetailActivity detail) {
        WebView page = detail.findViewById(R.id.ArticalContent);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    /** A tap, and the main looper runs what it posted (Butter Knife takes the next tap only then). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** A pull on the list, as the layout reports it to its listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
