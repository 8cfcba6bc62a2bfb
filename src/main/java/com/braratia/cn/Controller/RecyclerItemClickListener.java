package com.braratia.cn.Controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.braratia.cn.listener.OnItemClickListener;

public class RecyclerItemClickListener implements RecyclerView.k {

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener=listener;
        gestureDetector = new GestureDetector(context, new GestureListener(this,recyclerView,listener));
    }

    // Disallow-intercept request: ignored.
    @Override
    public void a(boolean b) {

    }

    // Intercept: a tap on an item at position 1 or later is reported to the listener.
    @Override
    public boolean a(RecyclerView view, MotionEvent motionEvent) {
        View childView = view.a(motionEvent.getX(), motionEvent.getY());
        int adapterPosition = view.f(childView);
        if (gestureDetector.onTouchEvent(motionEvent) && adapterPosition >= 1) {
            listener.onItemClick(childView, adapterPosition);
        }
        return false;
    }

    // Touch event: ignored.
    @Override
    public void b(RecyclerView view, MotionEvent motionEvent) {

    }

}
