package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for com.bm.photoview's PhotoView, which no registry serves: an ImageView whose zoom
 * can be switched on; with zoom on, the picture is fitted inside the view (no gestures here).
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        setScaleType(ScaleType.FIT_CENTER);
    }
}
