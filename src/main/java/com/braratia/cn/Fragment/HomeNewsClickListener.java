package com.braratia.cn.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarder. HomeNewsFragment.onClick tells controls apart by the view passed in.
 */
class HomeNewsClickListener extends DebouncingOnClickListener {
    final HomeNewsFragment_ViewBinding binding;
    final HomeNewsFragment target;

    HomeNewsClickListener(HomeNewsFragment_ViewBinding binding, HomeNewsFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
