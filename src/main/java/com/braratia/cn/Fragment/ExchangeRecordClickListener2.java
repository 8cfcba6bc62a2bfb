/*
 * Second click handler of the same shape, handing the clicked view to
 * ExchangeRecordFragment.onClick, which receives that view to tell the sources apart.
 */
package com.braratia.cn.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeRecordClickListener2 extends DebouncingOnClickListener {
    final ExchangeRecordFragment_ViewBinding binding;
    final ExchangeRecordFragment target;

    ExchangeRecordClickListener2(ExchangeRecordFragment_ViewBinding binding, ExchangeRecordFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
