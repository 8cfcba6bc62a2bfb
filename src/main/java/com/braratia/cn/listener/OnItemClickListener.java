package com.braratia.cn.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Told which row of a RecyclerView was tapped or long-pressed. */
public interface OnItemClickListener extends ItemClickListener {
    void onItemLongClick(RecyclerView.ViewHolder viewHolder, View view, int position);
}
