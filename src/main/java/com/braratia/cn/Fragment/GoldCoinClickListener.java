/*
 * Click handler that hands each accepted click to GoldCoinFragment.onClick, with ButterKnife's
 * debouncing base dropping rapid repeat clicks first.
 */
package com.braratia.cn.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoldCoinClickListener extends DebouncingOnClickListener {
    final GoldCoinFragment_ViewBinding binding;
    final GoldCoinFragment target;

    GoldCoinClickListener(GoldCoinFragment_ViewBinding binding, GoldCoinFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
