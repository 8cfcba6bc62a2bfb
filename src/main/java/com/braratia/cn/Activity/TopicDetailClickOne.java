/*
 * Passes clicks that survive ButterKnife's debounce from one bound view to TopicDetailActivity's
 * common onClick method.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TopicDetailClickOne extends DebouncingOnClickListener {
    final TopicDetailActivity_ViewBinding binding;
    final TopicDetailActivity activity;

    TopicDetailClickOne(TopicDetailActivity_ViewBinding binding, TopicDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Double taps before re-enabling never reach here.
        this.activity.onClick(view);
    }
}
