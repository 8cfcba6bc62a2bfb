/*
 * Close handler that finishes ScanPictureActivity, the same action as the back click listener.
 */
package com.braratia.cn.Activity;

import android.view.View;

class ScanPictureCloseClick implements View.OnClickListener {
    final ScanPictureActivity activity;

    ScanPictureCloseClick(ScanPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
