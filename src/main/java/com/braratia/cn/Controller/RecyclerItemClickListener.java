/*
 * Turns taps on RecyclerView items into onItemClick calls and, through GestureListener, long
 * presses into onItemLongClick calls, while letting every touch through to the items.
 */
package com.braratia.cn.Controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.braratia.cn.listener.OnItemClickListener;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener=listener;
        gestureDetector = new GestureDetector(context, new GestureListener(this,recyclerView,listener));
    }

    // Disallow-intercept request: ignored.
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    // Intercept: a tap on an item at position 1 or later is reported to the listener.
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        // Null over empty space; getChildAdapterPosition then gives NO_POSITION (-1), which fails
        // the check below.
        View childView = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        int adapterPosition = view.getChildAdapterPosition(childView);
        // The detector call comes first so it sees every event of the gesture; testing the
        // position first would withhold events from it and break tap and long-press detection.
        if (gestureDetector.onTouchEvent(motionEvent) && adapterPosition >= 1) {
            listener.onItemClick(childView, adapterPosition);
        }
        // Never intercepts, so child views still receive their own touches.
        return false;
    }

    // Touch event: ignored.
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }

}
