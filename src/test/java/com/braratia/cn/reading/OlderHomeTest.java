package com.braratia.cn.reading;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braratia.cn.Activity.ArticalDetailActivity;
import com.braratia.cn.Activity.LoanActivity;
import com.braratia.cn.Fragment.HomeFragment;
import com.braratia.cn.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * N11: the older home tab, which nothing in the app opens, shown in a plain host (it is never
 * resumed there: its onResume needs MainActivity, which is no AppCompatActivity).
 */
public class OlderHomeTest extends ReadingBase {

    @Test
    public void theOlderHomeListsRankedArticlesAndOpensThem() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().start().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        TextView month = host.findViewById(R.id.MonthRankTV);
        waitUntil("the list and its tabs show", () -> list.getAdapter().getItemCount() > 10
                && "This month".equals(month.getText().toString()) && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("This week", ((TextView) host.findViewById(R.id.WeekRankTV)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(app()).getNextStartedActivity();
        assertEquals(ArticalDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.news_title)).getText().toString(),
                article.getStringExtra("Title"));

        tap(host.findViewById(R.id.MonthRank));
        Intent rank = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoanActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/web/rank", rank.getStringExtra("Url"));
        assertEquals("This month", rank.getStringExtra("Title"));

        // A pull loads the first page again in place of the list.
        int shown = list.getAdapter().getItemCount();
        SwipeRefreshLayout layout = host.findViewById(R.id.SwipeRefreshLayout);
        pull(layout);
        waitUntil("the first page is back", () -> !layout.isRefreshing());
        assertEquals(shown, list.getAdapter().getItemCount());
    }
}
