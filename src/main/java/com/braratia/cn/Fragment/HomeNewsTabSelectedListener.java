/*
 * Keeps the news tabs' look in step with selection and tells HomeNewsFragment which channel was
 * picked by its label text. Both selecting and reselecting call selectChannelDelayed, so tapping
 * the current tab again also reaches the fragment, while unselecting only restyles. Each callback
 * works on the tab's custom view and checks every child lookup for null, so a tab without a custom
 * view or without either child is skipped quietly.
 */
package com.braratia.cn.Fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.braratia.cn.R;

/**
 * Styles the tab's custom view. onTabReselected and onTabSelected turn the Content text black,
 * show ActivityBalanceIcon and pass the label on. onTabUnselected greys the text and hides the
 * icon.
 */
class HomeNewsTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final HomeNewsFragment fragment;

    HomeNewsTabSelectedListener(HomeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            // Casting to TextView means the Content child must be a TextView; the icon lookup
            // below reuses this variable with the same requirement.
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.Content);
            if (textView != null) {
                textView.setTextColor(fragment.getResources().getColor(R.color.black));
                CharSequence text = textView.getText();
                // The visible label text is what the fragment receives, along with false.
                fragment.selectChannelDelayed(text.toString(), false);
            }
            textView = (TextView) tab.getCustomView().findViewById(R.id.ActivityBalanceIcon);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.Content);
            if (textView != null) {
                // Unselected tabs drop to hint_color9 and lose the icon, but the fragment is not
                // told.
                textView.setTextColor(fragment.getResources().getColor(R.color.hint_color9));
            }
            TextView textView2 = (TextView) tab.getCustomView().findViewById(R.id.ActivityBalanceIcon);
            if (textView2 != null) {
                textView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Identical to onTabReselected, so both callbacks restyle the tab and hand its label to
     * selectChannelDelayed.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.Content);
            if (textView != null) {
                textView.setTextColor(fragment.getResources().getColor(R.color.black));
                CharSequence text = textView.getText();
                fragment.selectChannelDelayed(text.toString(), false);
            }
            textView = (TextView) tab.getCustomView().findViewById(R.id.ActivityBalanceIcon);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }
}
