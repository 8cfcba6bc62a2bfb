/*
 * Robolectric test of HomeFragment, attached by hand to MainActivity's fragment area. Once its
 * list and rank tabs load, the test checks the title on return from Home. It then checks what a
 * row, the month tab, search and the Me button start, and how pull and scrolling change the row
 * count. Intents are read off the started-activity queue one at a time, so the order of taps
 * matters.
 */
package com.braratia.cn.reading;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braratia.cn.Activity.ArticalDetailActivity;
import com.braratia.cn.Activity.ArticalSearchActivity;
import com.braratia.cn.Activity.LoanActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Controller.AppConfig;
import com.braratia.cn.Fragment.HomeFragment;
import com.braratia.cn.Fragment.Mine2Fragment;
import com.braratia.cn.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The older home tab, which nothing in the app opens, shown in MainActivity's fragment area. */
public class OlderHomeTest extends ReadingBase {

    @Test
    public void theOlderHomeListsRankedArticlesAndOpensThem() throws Exception {
        MainActivity main = launch();
        HomeFragment home = new HomeFragment();
        // commitNow runs the transaction at once, so getView is usable on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_ui, home).commitNow();
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        TextView month = home.getView().findViewById(R.id.MonthRankTV);
        // More than nine rows plus the month tab's text show that both the list and the tabs have
        // loaded.
        waitUntil("the list and its tabs show", () -> list.getAdapter().getItemCount() > 9
                && "This month".equals(month.getText().toString()) && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("This week", ((TextView) home.getView().findViewById(R.id.WeekRankTV)).getText().toString());

        // Back to the app after Home, the title follows the gold-mall flag.
        AppConfig.showGoldCoin = !AppConfig.showGoldCoin;
        pressHome();
        app().startActivity(new Intent(app(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The relaunch must bring back the existing MainActivity rather than build a new one, so
        // the title comes from its return.
        assertSame(main, follow());
        assertEquals(main.getString(AppConfig.showGoldCoin ? R.string.second_fragment : R.string.news),
                ((TextView) main.findViewById(R.id.WorkOrder_Tip)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Each getNextStartedActivity call consumes one intent, so this must come right after the
        // click.
        Intent article = shadowOf(app()).getNextStartedActivity();
        assertEquals(ArticalDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.news_title)).getText().toString(),
                article.getStringExtra("Title"));
        assertFalse(article.getStringExtra("Aid").isEmpty());

        tap(home.getView().findViewById(R.id.MonthRank));
        Intent rank = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoanActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/web/rank", rank.getStringExtra("Url"));
        assertEquals("This month", rank.getStringExtra("Title"));

        // A pull loads the first page again in place of the list.
        int shown = list.getAdapter().getItemCount();
        SwipeRefreshLayout layout = home.getView().findViewById(R.id.SwipeRefreshLayout);
        pull(layout);
        waitUntil("the first page is back", () -> !layout.isRefreshing());
        // The same count as before the pull shows the first page replaced the list rather than
        // being added to it.
        assertEquals(shown, list.getAdapter().getItemCount());

        // Scrolling down to the end brings the next page.
        list.scrollBy(0, 100000);
        // A scroll far past the end reaches the last row, which brings the load of page 2.
        waitUntil("page 2 comes", () -> list.getAdapter().getItemCount() > shown);

        tap(home.getView().findViewById(R.id.Search));
        assertEquals(ArticalSearchActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        tap(home.getView().findViewById(R.id.ShowMine));
        waitUntil("the Me tab shows", () -> fragment(main, Mine2Fragment.class).isVisible());
    }
}
