package com.braratia.cn.news;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Fragment.HomeNewsFragment;
import com.braratia.cn.Fragment.NewsListFragment;
import com.braratia.cn.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NewsTest extends AppTest {
    private static HomeNewsFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeNewsFragment) {
                return (HomeNewsFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    @Test
    public void homeShowsChannels() throws Exception {
        new PrefsStore(app(), "FirstRegister").setContent("1");
        MainActivity main = open(MainActivity.class, new android.content.Intent(app(), MainActivity.class));
        HomeNewsFragment home = home(main);
        TabLayout tabs = home.getView().findViewById(R.id.channelTab);
        waitUntil("tabs", () -> tabs.getTabCount() == 4);
        for (int i = 0; i < 4; i++) {
            System.out.println("TAB " + ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.Content)).getText());
        }
        RecyclerView[] list = new RecyclerView[1];
        waitUntil("rows", () -> {
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                if (page instanceof NewsListFragment && page.getView() != null && page.isVisible()) {
                    list[0] = page.getView().findViewById(R.id.recyclerView);
                    return list[0].getAdapter().getItemCount() > 1;
                }
            }
            return false;
        });
        System.out.println("ROWS " + list[0].getAdapter().getItemCount() + " children " + list[0].getChildCount());
        list[0].scrollToPosition(list[0].getAdapter().getItemCount() - 1);
        waitUntil("more", () -> list[0].getAdapter().getItemCount() > 11);
        System.out.println("ROWS " + list[0].getAdapter().getItemCount());
    }
}
