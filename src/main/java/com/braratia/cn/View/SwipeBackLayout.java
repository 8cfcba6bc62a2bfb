/*
 * Lets a rightward drag from the left edge slide an activity away. onInterceptTouchEvent records
 * the down point in screen coordinates and claims the gesture once it qualifies. onTouchEvent then
 * moves the content with the finger. On release it either animates the content off and finishes
 * the activity, or springs it back. attachToActivity must run first, since onTouchEvent needs
 * contentView.
 */
package com.braratia.cn.View;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braratia.cn.Controller.ScreenUtil;

/**
 * Wraps an activity's window content: a drag to the right that starts at the left edge moves the
 * screen with the finger; let go past a third of the width (or flung) and the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {

    private Activity activity;
    private View contentView;
    private final int touchSlop;
    /**
     * Width of the left strip in which a swipe must start: 24 dp.
     */
    private final int edgeSize;
    /**
     * Raw screen coordinates, so moving the content doesn't shift the reference point.
     */
    private float downX;
    private float downY;
    private long downTime;
    private boolean dragging;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = ScreenUtil.dipToPx(context, 24);
    }

    /** Moves the window's content into this layout and this layout into the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        contentView = decor.getChildAt(0);
        decor.removeView(contentView);
        addView(contentView);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = event.getEventTime();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                // The gesture needs a start within the edge strip, a rightward move past the touch
                // slop, and more horizontal than vertical travel. For example, down at x 10 and
                // now at 40 with 12 px of vertical travel qualifies.
                if (downX < edgeSize && dx > touchSlop && dx > Math.abs(event.getRawY() - downY))
                    dragging = true;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView == null)
            return super.onTouchEvent(event);
        // Clamped at 0 so the content never moves left of its place.
        float dx = Math.max(0, event.getRawX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that reaches here was not taken by any child; it is kept only when it
                // started at the edge.
                return downX < edgeSize;
            case MotionEvent.ACTION_MOVE:
                contentView.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // At least 1 ms, so the speed below never divides by zero.
                long time = Math.max(1, event.getEventTime() - downTime);
                // Compares pixels per second against four times the system's minimum fling speed;
                // for example, 120 px in 100 ms is 1200 px/s.
                boolean flung = dx * 1000 / time > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 4;
                // A cancel always springs back; only a real release can finish the activity.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && (dx > getWidth() / 3f || flung)) {
                    contentView.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    }).start();
                } else {
                    contentView.animate().translationX(0).setDuration(200).start();
                }
                return true;
        }
        return true;
    }
}
