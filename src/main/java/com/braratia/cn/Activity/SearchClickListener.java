package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarder. ArticalSearchActivity.onClick tells controls apart by the view passed
 * in.
 */
class SearchClickListener extends DebouncingOnClickListener {
    final ArticalSearchActivity_ViewBinding binding;
    final ArticalSearchActivity target;

    SearchClickListener(ArticalSearchActivity_ViewBinding binding, ArticalSearchActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
