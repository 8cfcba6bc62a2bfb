/*
 * Debounced listener sending one bound view's accepted clicks to TopicDetailActivity.onClick, the
 * screen's single click handler.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TopicDetailClickTwo extends DebouncingOnClickListener {
    final TopicDetailActivity_ViewBinding binding;
    final TopicDetailActivity activity;

    TopicDetailClickTwo(TopicDetailActivity_ViewBinding binding, TopicDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Quick repeated taps reach this only once.
        this.activity.onClick(view);
    }
}
