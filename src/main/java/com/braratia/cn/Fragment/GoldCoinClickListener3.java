/*
 * Debounced click handler whose doClick simply calls GoldCoinFragment.onClick with the view; the
 * stored binding takes no part in the call.
 */
package com.braratia.cn.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoldCoinClickListener3 extends DebouncingOnClickListener {
    final GoldCoinFragment_ViewBinding binding;
    final GoldCoinFragment target;

    GoldCoinClickListener3(GoldCoinFragment_ViewBinding binding, GoldCoinFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
