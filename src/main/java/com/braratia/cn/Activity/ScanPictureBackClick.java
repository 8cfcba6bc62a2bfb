/*
 * Back-button handler that finishes ScanPictureActivity, removing it so the previous screen shows
 * again.
 */
package com.braratia.cn.Activity;

import android.view.View;

class ScanPictureBackClick implements View.OnClickListener {
    final ScanPictureActivity activity;

    ScanPictureBackClick(ScanPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
