/*
 * Page-change listener whose three callbacks are all empty, so attaching it adds no reaction to
 * ViewPager scrolling or page selection.
 */
package com.braratia.cn.Fragment;

import android.support.v4.view.ViewPager;

class HomeNewsPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeNewsFragment fragment;

    HomeNewsPageChangeListener(HomeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
    }
}
