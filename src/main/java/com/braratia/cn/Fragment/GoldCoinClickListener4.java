/*
 * Debounced click handler forwarding to GoldCoinFragment.onClick; only clicks the ButterKnife base
 * lets through reach doClick, so rapid double taps arrive once.
 */
package com.braratia.cn.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoldCoinClickListener4 extends DebouncingOnClickListener {
    final GoldCoinFragment_ViewBinding binding;
    final GoldCoinFragment target;

    GoldCoinClickListener4(GoldCoinFragment_ViewBinding binding, GoldCoinFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
