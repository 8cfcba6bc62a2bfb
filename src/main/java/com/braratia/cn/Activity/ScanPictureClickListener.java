/*
 * Debounced click listener forwarding accepted clicks on a bound view to ScanPictureActivity's
 * onClick handler.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanPictureClickListener extends DebouncingOnClickListener {
    final ScanPictureActivity_ViewBinding binding;
    final ScanPictureActivity activity;

    ScanPictureClickListener(ScanPictureActivity_ViewBinding binding, ScanPictureActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Clicks made before ButterKnife's debounce re-enables on the main thread never reach
        // here.
        this.activity.onClick(view);
    }
}
