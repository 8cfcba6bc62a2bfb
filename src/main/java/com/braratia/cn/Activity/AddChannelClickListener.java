/*
 * Passes each Back tap from the binding to AddChannelActivity.onClick; ButterKnife's debouncing
 * base class drops clicks that follow the first too quickly.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarder to AddChannelActivity.onClick.
 */
class AddChannelClickListener extends DebouncingOnClickListener {
    final AddChannelActivity_ViewBinding binding;
    final AddChannelActivity target;

    AddChannelClickListener(AddChannelActivity_ViewBinding binding, AddChannelActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
