package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for com.bm.photoview's PhotoView, which no registry serves: an ImageView whose zoom
 * can be switched on; while on, the picture is fitted inside the view.
 */
public class PhotoView extends ImageView {
    private boolean zoomEnabled;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        zoomEnabled = true;
        setScaleType(ScaleType.FIT_CENTER);
    }

    public boolean isEnabledZoom() {
        return zoomEnabled;
    }
}
