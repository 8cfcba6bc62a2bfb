/*
 * Shows a list of strings as a scrolling column of centred TextViews, padded with offset empty
 * rows at each end so the first and last items can reach the middle row. setItems builds the rows
 * and fixes itemHeight. From itemHeight, onMeasure sets the view's height, the divider positions
 * are derived and each scroll change recolours the rows. Releasing a touch posts scrollChecker.
 * selectedIndex, shared by setSeletion and notifySelectedChanged, counts the padding rows. Call
 * setOffset before setItems, as the padding is built from offset.
 */
package com.braratia.cn.View;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braratia.cn.Controller.ScreenUtil;
import com.braratia.cn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: offset empty rows above and below, the middle row between two
 * divider lines is the selection; a scroll snaps to a row and tells the listener.
 */
public class WheelView extends ScrollView {

    /** Told the index (in the list given to setItems) and the text of the selected item. */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout views;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Height in pixels of one row, taken from the first row setItems measures and not re-measured
     * later; while it is 0, refreshItemView does nothing.
     */
    int itemHeight;
    int lastScrollY;
    /** Index in the padded list, startIndex rows of padding included. */
    int selectedIndex;
    int startIndex = offset;
    int dividerWidth;
    final Paint dividerPaint = new Paint();
    final Runnable scrollChecker = new WheelScrollSnapper(this);
    final int checkDelay = 50;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        dividerPaint.setColor(getResources().getColor(R.color.yellow));
        dividerPaint.setStrokeWidth(ScreenUtil.dipToPx(context, 1));
    }

    public void setOffset(int offset) {
        this.offset = offset;
        startIndex = offset;
    }

    public void setItems(List<String> list) {
        items = new ArrayList<>();
        for (int i = 0; i < offset; i++)
            items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++)
            items.add("");

        views.removeAllViews();
        for (String item : items) {
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setText(item);
            textView.setGravity(Gravity.CENTER);
            int padding = ScreenUtil.dipToPx(getContext(), 12);
            textView.setPadding(padding, padding, padding, padding);
            // measure(0, 0) passes UNSPECIFIED specs, so the row takes its natural height: one
            // 18sp line plus 12dp padding top and bottom.
            if (itemHeight == 0) {
                textView.measure(0, 0);
                itemHeight = textView.getMeasuredHeight();
            }
            views.addView(textView);
        }
        requestLayout();
        refreshItemView(getScrollY());
    }

    /** Selects the item at position of the list given to setItems. */
    public void setSeletion(int position) {
        // Stored at once with the padding added, e.g. position 2 with offset 1 gives 3; the scroll
        // itself is posted to run later on the UI thread.
        selectedIndex = position + startIndex;
        post(new WheelScrollToRunnable(this, position));
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    int[] getDividerPositions() {
        return new int[]{itemHeight * offset, itemHeight * (offset + 1)};
    }

    void notifySelectedChanged() {
        // Reports only real items: with offset 1 and three items the padded list has 5 entries, so
        // indices 1 to 3 qualify and index 3 is reported as 2.
        if (onWheelViewListener != null && selectedIndex >= startIndex && selectedIndex < items.size() - offset)
            onWheelViewListener.onSelected(selectedIndex - startIndex, items.get(selectedIndex));
    }

    private void refreshItemView(int y) {
        if (itemHeight == 0)
            return;
        // Rounds the scroll to the nearest row and skips the top padding: itemHeight 48, offset 1,
        // y 70 gives (70 + 24) / 48 + 1 = 2, so child 2 turns black and every other row takes
        // hint_color9.
        int middle = (y + itemHeight / 2) / itemHeight + offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView textView = (TextView) views.getChildAt(i);
            textView.setTextColor(getResources().getColor(i == middle ? R.color.black : R.color.hint_color9));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to exactly 2 × offset + 1 rows, e.g. 3 rows of 48 px = 144 px for
        // offset 1, whatever the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        dividerWidth = w;
        setBackgroundDrawable(new WheelDividerDrawable(this));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only on release: the scroll position at that moment is saved and the check runs
            // checkDelay (50) ms later, while a fling may still be moving.
            lastScrollY = getScrollY();
            postDelayed(scrollChecker, checkDelay);
        }
        return super.onTouchEvent(event);
    }
}
