/*
 * Applies a day picked in the day column to selectedCalendar and selectedDay, then calls
 * updateHours. The text must parse as an integer, or parseInt throws.
 */
package com.braratia.cn.Controller;

import com.braratia.cn.View.DatePickerView;

import java.util.Calendar;

class DayChangeListener implements DatePickerView.OnSelectListener {
    final CustomDatePicker picker;

    DayChangeListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        picker.selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
        picker.selectedDay = text;
        picker.updateHours();
    }
}
