/*
 * Page listener that keeps the activity's position label in step with the pager; scroll callbacks
 * are left empty and only selection updates the label.
 */
package com.braratia.cn.Activity;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;

class ScanPictureTipPageListener implements ViewPager.OnPageChangeListener {
    final ScanPictureActivity activity;
    final ArrayList pictures;

    ScanPictureTipPageListener(ScanPictureActivity activity, ArrayList pictures) {
        this.activity = activity;
        this.pictures = pictures;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so selecting position 2 in a list of 5 pictures shows 3/5.
        this.activity.tipCount.setText(position + 1 + "/" + this.pictures.size());
    }
}
