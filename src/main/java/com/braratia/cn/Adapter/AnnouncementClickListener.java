/*
 * Opens AddValueActivity with the tapped announcement's URL and isShow set true, using the
 * adapter's context and results list.
 */
package com.braratia.cn.Adapter;

import android.content.Intent;
import android.view.View;

import com.braratia.cn.Activity.AddValueActivity;

class AnnouncementClickListener implements View.OnClickListener {
    final AnnouncementAdapter  adapter;
    final int position;

    AnnouncementClickListener(AnnouncementAdapter adapter, int position) {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The row index was captured when the listener was built; if the list has since shrunk,
        // the tap does nothing instead of throwing.
        if (position >= 0 && position < adapter.results.size()) {
            Intent intent = new Intent(adapter.context, AddValueActivity.class);
            intent.putExtra("Url", adapter.results.get(position).getUrl());
            intent.putExtra("isShow", true);
            adapter.context.startActivity(intent);
        }
    }
}
