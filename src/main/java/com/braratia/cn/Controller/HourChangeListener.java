/*
 * Writes a picked hour, as 0 to 23 for HOUR_OF_DAY, into selectedCalendar and selectedHour, then
 * calls updateMinutes. The text must parse as an integer.
 */
package com.braratia.cn.Controller;

import com.braratia.cn.View.DatePickerView;

import java.util.Calendar;

class HourChangeListener implements DatePickerView.OnSelectListener {
    final CustomDatePicker picker;

    HourChangeListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        picker.selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
        picker.selectedHour = text;
        picker.updateMinutes();
    }
}
