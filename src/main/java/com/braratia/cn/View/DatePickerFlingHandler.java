/*
 * Handler that slows a DatePickerView's fling by a fixed step on each message and redraws the
 * picker, ending the fling near zero speed.
 */
package com.braratia.cn.View;

import android.os.Handler;
import android.os.Message;

class DatePickerFlingHandler extends Handler {

	final DatePickerView picker;

	DatePickerFlingHandler(DatePickerView picker) {
		this.picker = picker;
	}

    @Override
    public void handleMessage(Message msg) {
        // Below 10 in magnitude the fling stops; because flingAnimator is cleared here, onFlingEnd
        // fires only once per fling.
        if (Math.abs(picker.scrollVelocity) < 10) {
            picker.scrollVelocity = 0;
            if (picker.flingAnimator != null) {
                picker.flingAnimator.cancel();
                picker.flingAnimator = null;
                picker.onFlingEnd();
            }
        } else {
            // Steps 10 toward zero while keeping the sign; e.g. -35 becomes -25.
            picker.scrollVelocity -= (picker.scrollVelocity / Math.abs(picker.scrollVelocity)) * 10;
        }
        picker.invalidate();
    }
}
