package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * debounced by ButterKnife, so a fast double tap reaches HobbyActivity.onClick only once.
 */
class HobbyClickListener extends DebouncingOnClickListener {
    final HobbyActivity_ViewBinding binding;
    final HobbyActivity activity;

    HobbyClickListener(HobbyActivity_ViewBinding binding, HobbyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
