/*
 * Writes a picked minute into selectedCalendar and selectedMinute. It is the last step of the
 * picker chain, so it triggers no further update.
 */
package com.braratia.cn.Controller;

import com.braratia.cn.View.DatePickerView;

import java.util.Calendar;

class MinuteChangeListener implements DatePickerView.OnSelectListener {
    final CustomDatePicker picker;

    MinuteChangeListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        picker.selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(text));
        picker.selectedMinute = text;
    }
}
