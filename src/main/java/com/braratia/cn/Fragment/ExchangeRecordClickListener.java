/*
 * Click handler that forwards a view click to ExchangeRecordFragment.onClick; ButterKnife's
 * debouncing base drops a click that arrives before the previous one is released.
 */
package com.braratia.cn.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeRecordClickListener extends DebouncingOnClickListener {
    final ExchangeRecordFragment_ViewBinding binding;
    final ExchangeRecordFragment target;

    ExchangeRecordClickListener(ExchangeRecordFragment_ViewBinding binding, ExchangeRecordFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
