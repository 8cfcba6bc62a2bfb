/*
 * An EditText that shows a clear icon as its right compound drawable and watches its own text.
 * Focus changes and text changes both decide whether the icon shows. A touch that ends over the
 * icon area empties the field, and the text change that follows hides the icon again.
 */
package com.braratia.cn.Controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input field with a clear icon at its right end: the icon shows while the focused field holds
 * text, and a tap on it empties the field.
 */
public class ClearEditText extends EditText implements TextWatcher {
    private final Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setCompoundDrawables does not size the drawable, so it is given a square as wide as the
        // text size.
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(this);
        showClearIcon(false);
    }

    private void showClearIcon(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes, and the left, top and bottom drawables from the layout stay
        // in place.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClearIcon(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right padding counts the drawable, so an ACTION_UP at x >= width - totalPaddingRight
        // landed on the icon. The drawable check ignores that area while the icon is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            // The touch is consumed, so the field does not also handle it as a normal tap.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Called for setText("") too, so clearing the field also hides the icon.
        showClearIcon(hasFocus() && text.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
