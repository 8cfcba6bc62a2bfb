package com.braratia.cn.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarder. NewsFragment.onClick tells controls apart by the view passed in.
 */
class NewsFragmentClickListener2 extends DebouncingOnClickListener {
    final NewsFragment_ViewBinding binding;
    final NewsFragment target;

    NewsFragmentClickListener2(NewsFragment_ViewBinding binding, NewsFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
