/*
 * Toggles the selection of the tapped interest in the activity's items list, indexed by the row
 * position, then tells the adapter to redraw every row.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.AdapterView;

/** A tapped interest switches between selected and not selected. */
class HobbyItemClickListener implements AdapterView.OnItemClickListener {
    final HobbyActivity activity;

    HobbyItemClickListener(HobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HobbyActivity.HobbyItem item = this.activity.items.get(position);
        item.setSelected(!item.isSelected());
        this.activity.adapter.notifyDataSetChanged();
    }
}
