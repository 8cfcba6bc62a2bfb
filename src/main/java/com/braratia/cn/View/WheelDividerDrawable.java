/*
 * Drawable that draws a WheelView's two horizontal dividers at the y values from
 * getDividerPositions, from x 0 to dividerWidth, using the wheel's dividerPaint.
 */
package com.braratia.cn.View;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class WheelDividerDrawable extends Drawable {

	/** Bind to the WheelView. */
	final WheelView wheelView;

	WheelDividerDrawable(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawLine(0, wheelView.getDividerPositions()[0], wheelView.dividerWidth,
				wheelView.getDividerPositions()[0], wheelView.dividerPaint);
		canvas.drawLine(0, wheelView.getDividerPositions()[1], wheelView.dividerWidth,
				wheelView.getDividerPositions()[1], wheelView.dividerPaint);
	}

	/**
	 * Alpha and color filters are ignored; appearance comes only from dividerPaint.
	 */
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		// 0 is PixelFormat.UNKNOWN.
		return 0;
	}

}
