/*
 * Writes a picked year into selectedCalendar and calls updateMonths, which starts the year, month,
 * day, hour and minute update chain. The text must parse as an integer.
 */
package com.braratia.cn.Controller;

import com.braratia.cn.View.DatePickerView;

import java.util.Calendar;

class YearChangeListener implements DatePickerView.OnSelectListener {
    final CustomDatePicker picker;

    YearChangeListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        picker.selectedCalendar.set(Calendar.YEAR, Integer.parseInt(text));
        picker.updateMonths();
    }
}
