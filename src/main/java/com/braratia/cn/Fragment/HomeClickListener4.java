/*
 * Fourth debounced forwarder to HomeFragment.onClick; rapid repeat taps are filtered by the base
 * class before doClick runs.
 */
package com.braratia.cn.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeClickListener4 extends DebouncingOnClickListener {
    final HomeFragment_ViewBinding binding;
    final HomeFragment target;

    HomeClickListener4(HomeFragment_ViewBinding binding, HomeFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
