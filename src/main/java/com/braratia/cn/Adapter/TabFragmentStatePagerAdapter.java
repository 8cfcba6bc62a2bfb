/*
 * Pages come from a FragmentStatePagerAdapter, which keeps only saved state for pages that leave
 * the screen; the fragments list sets the page count and each tab reads the category at the same
 * index.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratia.cn.Model.NewsCategory;
import com.braratia.cn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Same fragment and tab handling as TabFragmentPagerAdapter, but it also overrides getItemPosition(Object).
 */
public class TabFragmentStatePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private ArrayList<NewsCategory> categories;
    private List<Fragment>          fragments;
    private Context                 context;

    public TabFragmentStatePagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList<NewsCategory> categories, List<Fragment> fragments, Context context) {
        super(fm);
        this.categories = categories;
        this.fragments = fragments;
        this.context = context;
    }

    /**
     * Reporting POSITION_NONE makes the ViewPager remove and recreate every page on
     * notifyDataSetChanged, so swapping entries in the fragments list takes effect.
     */
    @Override
    public int getItemPosition(Object object)
    {
        // Returns -2 (POSITION_NONE) for every object, whatever its position.
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public View getTabView(int position) {
        // Each call inflates a fresh tab view with no parent, so callers get a new view every
        // time.
        View v = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
        TextView textView = (TextView) v.findViewById(R.id.Content);
        textView.setText(categories.get(position).getName());

        ImageView icon    = (ImageView)v.findViewById(R.id.ContentIcon);

        // Only the exact string "1" shows the hot icon; null and any other value hide it.
        if ("1".equals(categories.get(position).getIs_hot()))
            icon.setVisibility(View.VISIBLE);
        else
            icon.setVisibility(View.GONE);

        return v;
    }
}
