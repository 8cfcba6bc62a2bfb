package com.braratia.cn.Adapter;

import android.content.Intent;
import android.view.View;

import com.braratia.cn.Activity.CalculationDetailActivity;

class AnnouncementClickListener implements View.OnClickListener {
    final AnnouncementAdapter  adapter;
    final int position;

    AnnouncementClickListener(AnnouncementAdapter adapter, int position) {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is built, so results may have shrunk since. An
        // out-of-range click does nothing.
        if (position >= 0 && position < adapter.results.size()) {
            Intent intent = new Intent(adapter.context, CalculationDetailActivity.class);
            intent.putExtra("ProductId", adapter.results.get(position).getProduct_id());
            intent.putExtra("Period", adapter.results.get(position).getPeriod());
            adapter.context.startActivity(intent);
        }
    }
}
