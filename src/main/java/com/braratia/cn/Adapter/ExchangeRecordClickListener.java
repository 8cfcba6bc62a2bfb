/*
 * Passes a row tap straight to the exchange record adapter's listener with the view and the
 * construction-time position, without any range check.
 */
package com.braratia.cn.Adapter;

import android.view.View;

class ExchangeRecordClickListener implements View.OnClickListener {
    final ExchangeRecordAdapter adapter;
    final int position;

    ExchangeRecordClickListener(ExchangeRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(view, position);
    }
}
