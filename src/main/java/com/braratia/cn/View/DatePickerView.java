/*
 * Draws a wheel of strings and turns touches into row changes. A drag calls moveBy directly. On
 * release, a fast enough finger starts a Timer that posts a moveBy step and a message to
 * DatePickerFlingHandler every 20 ms, until onFlingEnd snaps to the middle row and reports its
 * text. moveBy and onDraw share selectedIndex and moveLength, the offset of all rows from rest.
 */
package com.braratia.cn.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.braratia.cn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One column of a date picker: a vertical list of texts, five rows shown, the middle one selected.
 * A drag moves the rows, a fling runs on and slows down; when it stops the nearest row is selected
 * and the listener told.
 */
public class DatePickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private static final int ROWS = 5;
    /**
     * Milliseconds between fling steps and also the velocity unit, so a velocity reads directly as
     * pixels moved per step.
     */
    private static final long FLING_TICK = 20;

    private List<String> dataList = new ArrayList<>();
    private int selectedIndex;
    /**
     * Offset of all rows from rest; moveBy keeps it within half a row, and a positive value means
     * the rows sit lower.
     */
    private float moveLength;
    private float lastY;
    private float rowHeight;
    private boolean isLoop = true;
    private boolean canScroll = true;
    private OnSelectListener onSelectListener;
    private VelocityTracker velocityTracker;
    private Timer timer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DatePickerFlingHandler flingHandler = new DatePickerFlingHandler(this);
    /**
     * Handed to flingHandler by the timer task, so moveBy is not run on the timer thread.
     */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            moveBy(scrollVelocity);
        }
    };

    /** Pixels a fling tick moves; DatePickerFlingHandler slows it down. */
    float scrollVelocity;
    TimerTask flingAnimator;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        // The list is a copy, so later changes to the caller's list don't reach the wheel; the
        // listener is not told of the reset.
        dataList = new ArrayList<>(data);
        selectedIndex = 0;
        moveLength = 0;
        invalidate();
    }

    /** Selects the row showing text, if there is one. */
    public void setSelected(String text) {
        int index = dataList.indexOf(text);
        if (index >= 0) {
            selectedIndex = index;
            moveLength = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** Moves the rows by dy pixels; past half a row the selection steps to the next row. */
    private void moveBy(float dy) {
        int size = dataList.size();
        if (size == 0)
            return;
        // Example with rowHeight 100 at index 5: dy 170 makes the offset 170, above 50, so the
        // index becomes 4 and the offset 70. That is still above 50, so the index becomes 3 and
        // the offset -30. Dragging down moves to earlier items.
        moveLength += dy;
        while (moveLength > rowHeight / 2) {
            // Without looping the first item can't be passed, so the offset stops at half a row.
            if (!isLoop && selectedIndex == 0) {
                moveLength = rowHeight / 2;
                break;
            }
            // Adding size before the modulo keeps the index non-negative; for example, size 12 at
            // index 0 gives 11.
            selectedIndex = (selectedIndex - 1 + size) % size;
            moveLength -= rowHeight;
        }
        while (moveLength < -rowHeight / 2) {
            if (!isLoop && selectedIndex == size - 1) {
                moveLength = -rowHeight / 2;
                break;
            }
            selectedIndex = (selectedIndex + 1) % size;
            moveLength += rowHeight;
        }
        invalidate();
    }

    /** Called when a fling has run out: settles on the middle row and tells the listener. */
    void onFlingEnd() {
        moveLength = 0;
        invalidate();
        if (onSelectListener != null && !dataList.isEmpty())
            onSelectListener.onSelect(dataList.get(selectedIndex));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || dataList.isEmpty())
            return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch during a fling stops it at once; the Timer itself stays for the next
                // fling.
                if (flingAnimator != null) {
                    flingAnimator.cancel();
                    flingAnimator = null;
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.addMovement(event);
                // Units of 20 ms give pixels per fling step; for example, 1500 px/s becomes 30 px
                // per step.
                velocityTracker.computeCurrentVelocity((int) FLING_TICK);
                scrollVelocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Under 10 px per step, that is 500 px/s, the release settles at once instead of
                // flinging.
                if (Math.abs(scrollVelocity) < 10) {
                    scrollVelocity = 0;
                    onFlingEnd();
                } else {
                    startFling();
                }
                break;
        }
        return true;
    }

    private void startFling() {
        if (timer == null)
            timer = new Timer();
        flingAnimator = new TimerTask() {
            @Override
            public void run() {
                flingHandler.post(flingStep);
                flingHandler.sendEmptyMessage(0);
            }
        };
        timer.schedule(flingAnimator, 0, FLING_TICK);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        flingAnimator = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each row takes a fifth of the height; for example, 250 px gives 50 px rows.
        rowHeight = h / (float) ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = dataList.size();
        if (size == 0 || rowHeight == 0)
            return;
        float middle = getHeight() / 2f;
        // Rows -3 to 3: the five visible ones plus one past each edge, which slides into view
        // while the wheel moves.
        for (int row = -ROWS / 2 - 1; row <= ROWS / 2 + 1; row++) {
            int index = selectedIndex + row;
            // Wraps negative indexes too: size 12, selected 1 and row -3 give -2, and then 10.
            if (isLoop)
                index = ((index % size) + size) % size;
            else if (index < 0 || index >= size)
                continue;
            float y = middle + row * rowHeight + moveLength;
            // Rows shrink and fade with their distance from the middle.
            float scale = Math.max(0f, 1f - Math.abs(y - middle) / (rowHeight * (ROWS / 2 + 1)));
            // With rowHeight 50, a row 100 px from the middle has scale 1 - 100/150 = 1/3, so its
            // text size is 50 * (0.35 + 0.083), about 21.7 px.
            paint.setTextSize(rowHeight * (0.35f + 0.25f * scale));
            paint.setColor(getResources().getColor(row == 0 && Math.abs(moveLength) < rowHeight / 2 ? R.color.black : R.color.hint_color3));
            // Must come after setColor, which replaces the alpha; the row at scale 1/3 gets 80 +
            // 58 = 138.
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(dataList.get(index), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }
}
