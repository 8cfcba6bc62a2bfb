package com.braratia.cn.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** In edit mode a long press on one of my channels starts dragging it. */
class ManageChannelDragListener implements View.OnLongClickListener {
    final ManageChannelAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ManageChannelDragListener(ManageChannelAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (ManageChannelAdapter.editMode && adapter.itemTouchHelper != null) {
            adapter.itemTouchHelper.startDrag(holder);
            return true;
        }
        return false;
    }
}
