/*
 * Applies a picked month to selectedCalendar and selectedMonth, then calls updateDays.
 */
package com.braratia.cn.Controller;

import com.braratia.cn.View.DatePickerView;

import java.util.Calendar;

class MonthChangeListener implements DatePickerView.OnSelectListener {
    final CustomDatePicker picker;

    MonthChangeListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        picker.selectedCalendar.set(Calendar.DAY_OF_MONTH, 1); // 月份发生变化时，为防止日期溢出1-12月不同天数，把日期设为1；
        // The text is 1-based and Calendar.MONTH is 0-based, so "3" stores 2.
        picker.selectedCalendar.set(Calendar.MONTH, Integer.parseInt(text) - 1);
        picker.selectedMonth = text;
        picker.updateDays(); // 更新日期
    }
}
