/*
 * Robolectric tests cover the home channel tabs and their article lists, the plain feed, search,
 * the channel manager, ad taps and the profile prompt, all against the test server's NewsApi data.
 * The @Before method sets FirstRegister and keeps that data in news, so tests can change articles
 * and read back what the app sent. Helpers find the home fragment, read the tab names, wait for
 * the visible channel page to have bound rows and read row titles after scrolling them into view.
 * Screens started by the app are read through AppTest's started and follow, and results between
 * screens are delivered by hand with receiveResult.
 */
package com.braratia.cn.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braratia.cn.Activity.AddChannelActivity;
import com.braratia.cn.Activity.ArticalDetailActivity;
import com.braratia.cn.Activity.ArticalSearchActivity;
import com.braratia.cn.Activity.LoanActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.MessageCenterActivity;
import com.braratia.cn.Activity.PersonalSettingActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Fragment.HomeNewsFragment;
import com.braratia.cn.Fragment.Mine2Fragment;
import com.braratia.cn.Fragment.NewsFragment;
import com.braratia.cn.Fragment.NewsListFragment;
import com.braratia.cn.Model.GotoClass;
import com.braratia.cn.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.NewsApi;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home channels and their lists, the plain feed, search, the channel manager, ads. */
public class NewsTest extends AppTest {
    /**
     * The server's news data for the current test, read to pick expected titles and to check
     * counts and saved orders.
     */
    private NewsApi news;

    @Before
    public void seen() {
        // Runs before each test, so every launch starts with FirstRegister set to "1".
        new PrefsStore(app(), "FirstRegister").setContent("1");
        news = NewsApi.of(server);
    }

    static HomeNewsFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeNewsFragment) {
                return (HomeNewsFragment) fragment;
            }
        }
        // Fails with a clear message instead of returning null when the home tab is missing.
        throw new AssertionError("no home tab");
    }

    private List<String> tabNames(MainActivity main) {
        TabLayout tabs = home(main).getView().findViewById(R.id.channelTab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            // A tab without a custom view is counted as an empty name so the list still lines up
            // with the tab positions.
            names.add(tab == null ? "" : ((TextView) tab.findViewById(R.id.Content)).getText().toString());
        }
        return names;
    }

    private void waitForTabs(MainActivity main, String... names) {
        // Compares names and order exactly, so a tab left over or out of place fails.
        waitUntil("the home tabs are " + Arrays.toString(names), () -> tabNames(main).equals(Arrays.asList(names)));
    }

    /** The shown channel page, once its list has rows. */
    private NewsListFragment shownPage(MainActivity main) {
        // A one-element array lets the waiting lambda hand out the page it found.
        NewsListFragment[] shown = new NewsListFragment[1];
        waitUntil("the shown channel lists articles", () -> {
            for (Fragment page : home(main).getChildFragmentManager().getFragments()) {
                // Pages that are not shown or have no view yet are skipped; the user-visible hint
                // marks the selected page.
                if (page instanceof NewsListFragment && page.getUserVisibleHint() && page.getView() != null) {
                    shown[0] = (NewsListFragment) page;
                    // More than one item and a bound first row mean the articles have been loaded
                    // and laid out.
                    return list(page).getAdapter().getItemCount() > 1 && list(page).findViewHolderForAdapterPosition(0) != null;
                }
            }
            return false;
        });
        return shown[0];
    }

    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    /** The title of the row at position, scrolled into view. */
    static String title(RecyclerView list, int position) {
        // Only holders for laid-out rows exist, so the row is scrolled into view and the looper
        // run before reading it.
        list.scrollToPosition(position);
        settle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.news_title)).getText().toString();
    }

    /** Lets the views lay out. */
    static void settle() {
        // Runs main-thread work due within 100 ms of simulated time, enough for layout passes and
        // short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void pullToRefresh(View swipe) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /**
     * Articles of one channel in the server's order, which is the order the list is expected to
     * show.
     */
    private List<NewsApi.Article> channel(String slug) {
        List<NewsApi.Article> list = new ArrayList<>();
        for (NewsApi.Article article : news.articles) {
            if (slug.equals(article.channel)) {
                list.add(article);
            }
        }
        return list;
    }

    @Test
    public void homeShowsTheServersChannelsAndOpensAnArticle() throws Exception {
        MainActivity main = launch();
        waitForTabs(main, "Hot", "Tech", "Sports", "Deals");
        NewsListFragment hot = shownPage(main);
        assertEquals(channel("hot").get(0).title, title(list(hot), 0));

        // Another channel shows its own articles.
        TabLayout tabs = home(main).getView().findViewById(R.id.channelTab);
        tabs.getTabAt(1).select();
        // The visible page changes once the Tech tab is selected, so the wait ends when a page
        // other than Hot is shown.
        waitUntil("the Tech channel shows", () -> shownPage(main) != hot);
        assertEquals(channel("tech").get(0).title, title(list(shownPage(main)), 0));

        // A tapped article opens the article screen with the extras it reads.
        tabs.getTabAt(0).select();
        RecyclerView rows = list(shownPage(main));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = started();
        assertEquals(ArticalDetailActivity.class.getName(), opened.getComponent().getClassName());
        NewsApi.Article first = channel("hot").get(0);
        assertEquals(first.aid, opened.getStringExtra("Aid"));
        assertEquals(first.duration, opened.getStringExtra("Duration"));
        assertEquals(first.title, opened.getStringExtra("Title"));
        // Popup is read as an int with 0 as the default.
        assertEquals(first.popup, opened.getIntExtra("Popup", 0));
    }

    @Test
    public void anArticleSentWithoutPicturesIsListedAsText() throws Exception {
        NewsApi.Article first = channel("hot").get(0);
        // With images removed, the article is expected to use the text-only row type, view type 8.
        first.images = null;
        RecyclerView rows = list(shownPage(launch()));
        assertEquals(first.title, title(rows, 0));
        assertEquals(8, rows.getAdapter().getItemViewType(0));
    }

    @Test
    public void theNextPageIsAppendedAndARefreshPutsNewArticlesFirst() throws Exception {
        MainActivity main = launch();
        NewsListFragment hot = shownPage(main);
        RecyclerView rows = list(hot);
        TextView tip = hot.getView().findViewById(R.id.TipShow);
        // The tip reports the ten articles of the first page.
        assertEquals(main.getString(R.string.news_list1, "10"), tip.getText().toString());
        List<NewsApi.Article> all = channel("hot");

        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // The adapter holds one row beyond the articles, so with every article of the channel
        // loaded the count is the channel size plus one.
        waitUntil("the second page is appended", () -> rows.getAdapter().getItemCount() == all.size() + 1);
        assertEquals(all.get(0).title, title(rows, 0));
        // Positions 0 to 9 are the first page, so position 10 is the first article of the second
        // page.
        assertEquals(all.get(10).title, title(rows, 10));

        // Published after both pages are loaded, so it can only reach the list through the
        // refresh.
        NewsApi.Article fresh = news.publish("hot", "Harbour ferry adds an evening trip", "Hot Desk", "Boats leave at nine.", 1, 0);
        rows.scrollToPosition(0);
        pullToRefresh(hot.getView().findViewById(R.id.swipeRefreshLayout));
        // The count growing and the tip showing again mean the refresh reply has been merged in.
        waitUntil("the new article comes first", () -> rows.getAdapter().getItemCount() > all.size() + 1 && tip.getVisibility() == View.VISIBLE);
        assertEquals(fresh.title, title(rows, 0));
    }

    @Test
    public void thePlainFeedListsArticlesAndLeadsToSearchAndMe() throws Exception {
        // With the store's mall flag off, tab 3 is expected to be the plain NewsFragment feed.
        server.store.mall = false;
        MainActivity main = launch();
        ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(3).performClick();
        NewsFragment[] feed = new NewsFragment[1];
        waitUntil("the plain feed shows articles", () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NewsFragment && fragment.isVisible()) {
                    feed[0] = (NewsFragment) fragment;
                    return list(fragment).getAdapter().getItemCount() > 1;
                }
            }
            return false;
        });
        assertEquals(news.articles.get(0).title, title(list(feed[0]), 0));
        // Drops screens started so far, so each click below is matched with its own article
        // screen.
        shadowOf(app()).clearNextStartedActivities();
        for (int row = 0; row < 2; row++) {
            String shown = title(list(feed[0]), row);
            list(feed[0]).findViewHolderForAdapterPosition(row).itemView.performClick();
            Intent opened = shadowOf(app()).getNextStartedActivity();
            assertEquals(ArticalDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(shown, opened.getStringExtra("Title"));
        }

        feed[0].getView().findViewById(R.id.Search).performClick();
        assertEquals(ArticalSearchActivity.class.getName(), started().getComponent().getClassName());
        // Lets the search screen's start settle before the next click.
        settle();
        feed[0].getView().findViewById(R.id.ShowMine).performClick();
        waitUntil("the Me tab shows", () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof Mine2Fragment) {
                    return fragment.isVisible();
                }
            }
            return false;
        });
    }

    @Test
    public void searchFindsArticlesByAWordOfTheirTitleAndSaysWhenNoneMatch() throws Exception {
        MainActivity main = launch();
        home(main).getView().findViewById(R.id.Search).performClick();
        ArticalSearchActivity search = follow();
        EditText keyword = search.findViewById(R.id.etSearchContent);
        RecyclerView rows = search.findViewById(R.id.recyclerView);

        // Upper case is used to show the search ignores case.
        keyword.setText("BRIDGE");
        search.findViewById(R.id.textCancer).performClick();
        waitUntil("the result shows", () -> search.findViewById(R.id.HasResultTip).getVisibility() == View.VISIBLE);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Bridge repairs finish ahead of schedule", title(rows, 0));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ArticalDetailActivity.class.getName(), started().getComponent().getClassName());
        // started peeks, so it returns the same article screen the previous line checked.
        assertEquals("Bridge repairs finish ahead of schedule", started().getStringExtra("Title"));

        settle();
        keyword.setText("zeppelin");
        search.findViewById(R.id.textCancer).performClick();
        waitUntil("the no-result tip shows", () -> search.findViewById(R.id.NoDataTip).getVisibility() == View.VISIBLE);
        // The no-result tip repeats the keyword in quotes.
        assertEquals("\"zeppelin\"", ((TextView) search.findViewById(R.id.SearchName)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.HasResultTip).getVisibility());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndTheNextResultPageIsAppended() throws Exception {
        MainActivity main = launch();
        home(main).getView().findViewById(R.id.Search).performClick();
        ArticalSearchActivity search = follow();
        // Searching with an empty keyword only shows a toast.
        search.findViewById(R.id.textCancer).performClick();
        assertEquals(search.getString(R.string.search_not_empty), ShadowToast.getTextOfLatestToast());
        settle();

        // "the" is in more titles than one page holds.
        int matching = 0;
        for (NewsApi.Article article : news.articles) {
            // Counted case-insensitively, so "the" inside longer words counts as well.
            matching += article.title.toLowerCase().contains("the") ? 1 : 0;
        }
        assertTrue(matching > 10);
        ((EditText) search.findViewById(R.id.etSearchContent)).setText("the");
        search.findViewById(R.id.textCancer).performClick();
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        // Ten results and one extra row make 11.
        waitUntil("the first page shows", () -> rows.getAdapter().getItemCount() == 11);
        String first = title(rows, 0);
        // Scrolling to the last result makes the screen fetch the next page.
        rows.smoothScrollToPosition(10);
        // A final copy for use inside the lambda.
        int all = matching;
        waitUntil("the second page is appended", () -> rows.getAdapter().getItemCount() == all + 1);
        assertEquals(first, title(rows, 0));
    }

    @Test
    public void theChannelManagerEditsJumpsAndKeepsTheOrder() throws Exception {
        User user = loggedIn("81200000401");
        MainActivity main = launch();
        waitForTabs(main, "Hot", "Tech", "Sports", "Deals");
        home(main).getView().findViewById(R.id.AddChannel).performClick();
        Intent request = started();
        AddChannelActivity manager = follow();
        RecyclerView grid = manager.findViewById(R.id.recyclerView);
        // My four channels under their title, then the two others under theirs.
        assertEquals(8, grid.getAdapter().getItemCount());

        // The first row's right-hand button switches the grid into edit mode, and its text changes
        // to add_channel4.
        View edit = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.RightContent);
        edit.performClick();
        assertEquals(manager.getString(R.string.add_channel4), ((TextView) edit).getText().toString());
        settle();
        // Deals is removed, Finance is added, Sports is dragged before Hot.
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.DeleteIV).performClick();
        settle();
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        settle();
        // A long click is expected to be handled, which starts a drag in edit mode.
        assertTrue(grid.findViewHolderForAdapterPosition(3).itemView.performLongClick());
        // The drag callback's onMove is called directly to move the row at 3 to position 1, since
        // Robolectric simulates no drag gesture.
        new com.braratia.cn.Controller.ChannelDragCallback((com.braratia.cn.Adapter.ManageChannelAdapter) grid.getAdapter())
                .onMove(grid, grid.findViewHolderForAdapterPosition(3), grid.findViewHolderForAdapterPosition(1));
        // Pressing the same button again leaves edit mode.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.RightContent).performClick();
        settle();

        // Tapping a channel saves the order and jumps to it on the home tab.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        waitUntil("the order is saved", () -> manager.isFinishing());
        // The saved order is kept on the server per user id as channel slugs.
        assertEquals(Arrays.asList("sports", "tech", "hot", "finance"), news.channelOrders.get(user.id));
        // The manager's result is handed to the main activity, which rebuilds the tabs and selects
        // the tapped channel.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        waitForTabs(main, "Sports", "Tech", "Hot", "Finance");
        TabLayout tabs = home(main).getView().findViewById(R.id.channelTab);
        waitUntil("the Finance tab is selected", () -> tabs.getSelectedTabPosition() == 3);

        // The order is kept for the next start.
        MainActivity again = launch();
        waitForTabs(again, "Sports", "Tech", "Hot", "Finance");
    }

    @Test
    public void anAdTapIsCountedAndTheNoticeStatusReachesTheHome() throws Exception {
        User user = loggedIn("81200000601");
        // An unread notice of type "2", so the home dot is expected.
        server.store.notify(user, "Hello", "A new message", "2", "");
        MainActivity main = launch();
        View dot = home(main).getView().findViewById(R.id.MessageRed);
        waitUntil("the unread dot shows", () -> dot.getVisibility() == View.VISIBLE);
        // The notice status's ads become the app's banners.
        assertFalse(main.getBanners().isEmpty());

        RecyclerView rows = list(shownPage(main));
        NewsApi.Article ad = channel("hot").get(2);
        assertEquals(1, ad.category);
        // Scrolls the ad row into view so its holder exists; the title is not needed.
        title(rows, 2);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // An ad row opens LoanActivity with the server base URL joined to the ad's path.
        assertEquals(LoanActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(server.baseUrl() + ad.url, started().getStringExtra("Url"));
        // The server records one click for this ad's id.
        waitUntil("the ad click is counted", () -> Integer.valueOf(1).equals(news.adClicks.get(ad.aid)));
        // Consumes the ad screen so the next started screen is the message centre.
        shadowOf(app()).getNextStartedActivity();

        home(main).getView().findViewById(R.id.Message).performClick();
        waitUntil("the message centre opens", () -> started() != null
                && MessageCenterActivity.class.getName().equals(started().getComponent().getClassName()));
        // The home message button opens the centre on index 0.
        assertEquals(0, started().getIntExtra("Index", -1));
    }

    @Test
    public void afterALoginAnIncompleteProfileIsAskedFor() throws Exception {
        loggedIn("81200000701");
        MainActivity main = launch();
        waitForTabs(main, "Hot", "Tech", "Sports", "Deals");
        // What a login stores, and the event it posts.
        new PrefsStore(app(), "ParamsConfig").setContent("{\"is_perfect\":\"0\",\"newbie_task_reward\":\"50\"}");
        EventBus.getDefault().post(new GotoClass.refreshNewsCategory());
        waitUntil("the profile prompt shows", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.OK) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's text includes the reward, so it must read home_news_setting_tip with "50".
        assertEquals(main.getString(R.string.home_news_setting_tip, "50"), ((TextView) prompt.findViewById(R.id.Content)).getText().toString());
        prompt.findViewById(R.id.OK).performClick();
        // Confirming closes the prompt, opens the profile settings and also switches the main
        // screen to the Me tab.
        assertFalse(prompt.isShowing());
        assertEquals(PersonalSettingActivity.class.getName(), started().getComponent().getClassName());
        waitUntil("the Me tab shows", () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof Mine2Fragment) {
                    return fragment.isVisible();
                }
            }
            return false;
        });
    }
}
