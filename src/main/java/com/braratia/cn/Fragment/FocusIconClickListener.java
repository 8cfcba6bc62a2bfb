/*
 * Forwards a debounced FocusIcon tap to the topic fragment's onClick.
 */
package com.braratia.cn.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Debounced tap on FocusIcon, handled by TopicFragment.onClick. */
class FocusIconClickListener extends DebouncingOnClickListener {
    final TopicFragment_ViewBinding binding;
    final TopicFragment target;

    FocusIconClickListener(TopicFragment_ViewBinding binding, TopicFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The tapped view goes along, letting onClick handle FocusIcon by its id.
        this.target.onClick(view);
    }
}
