/*
 * Detects long presses on a RecyclerView for RecyclerItemClickListener, which feeds it touch
 * events through a GestureDetector; a long press over an item reports that item's holder, view and
 * adapter position to the listener.
 */
package com.braratia.cn.Controller;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.braratia.cn.listener.OnItemClickListener;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerItemClickListener recyclerItemClickListener;
    final RecyclerView recyclerView;
    final OnItemClickListener listener;

    GestureListener(RecyclerItemClickListener recyclerItemClickListener, RecyclerView recyclerView, OnItemClickListener listener) {
        this.recyclerItemClickListener = recyclerItemClickListener;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Returning true makes GestureDetector.onTouchEvent return true on a tap's up event, which
        // RecyclerItemClickListener uses as its click signal.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // Null when the press is over empty space between or after items, in which case nothing is
        // reported.
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (childView != null && listener != null) {
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
            listener.onItemLongClick(vh, childView, recyclerView.getChildAdapterPosition(childView));
        }
    }
}
