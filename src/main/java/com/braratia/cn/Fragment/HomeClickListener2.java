/*
 * Second debounced forwarder for HomeFragment; doClick calls the fragment's onClick with the view
 * and does nothing else.
 */
package com.braratia.cn.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeClickListener2 extends DebouncingOnClickListener {
    final HomeFragment_ViewBinding binding;
    final HomeFragment target;

    HomeClickListener2(HomeFragment_ViewBinding binding, HomeFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
