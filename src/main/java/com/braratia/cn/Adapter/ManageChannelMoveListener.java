package com.braratia.cn.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Moves the tapped channel to the other section: my channels lose it, offered ones join them. */
class ManageChannelMoveListener implements View.OnClickListener {
    final ManageChannelAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ManageChannelMoveListener(ManageChannelAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.switchSection(position);
        }
    }
}
