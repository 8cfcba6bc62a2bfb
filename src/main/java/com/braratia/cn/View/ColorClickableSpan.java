/*
 * Clickable text span that passes clicks to an optional listener and draws its text in a color
 * resource with no underline.
 */
package com.braratia.cn.View;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColorClickableSpan  extends ClickableSpan{
    private Context context;
    View.OnClickListener listener;
    private int colorRes;


    public ColorClickableSpan(Context context, View.OnClickListener listener, int colorRes) {
        this.listener = listener;
        this.context = context;
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the span clickable but inert.
        if (listener!=null)
            listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // colorRes is resolved through the context on each draw, so it must be a color resource
        // id, not a raw color value.
        ds.setColor(context.getResources().getColor(this.colorRes));
        ds.setUnderlineText(false);
    }
}
