/*
 * Hands a tap to TopicFragment.onClick with the tapped View, like the icon and layout listeners;
 * ButterKnife's base ignores repeats until its posted re-enable runs.
 */
package com.braratia.cn.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Debounced tap on TopicTV, handled by TopicFragment.onClick. */
class TopicTVClickListener extends DebouncingOnClickListener {
    final TopicFragment_ViewBinding binding;
    final TopicFragment target;

    TopicTVClickListener(TopicFragment_ViewBinding binding, TopicFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
