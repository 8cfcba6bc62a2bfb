/*
 * Formats selectedCalendar as yyyy-MM-dd HH:mm, which drops the seconds, passes the string to the
 * picker's resultHandler and then closes the dialog.
 */
package com.braratia.cn.Controller;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

class PickerConfirmListener implements View.OnClickListener {
    final CustomDatePicker picker;

    PickerConfirmListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        picker.resultHandler.handle(sdf.format(picker.selectedCalendar.getTime()));
        picker.datePickerDialog.dismiss();
    }
}
