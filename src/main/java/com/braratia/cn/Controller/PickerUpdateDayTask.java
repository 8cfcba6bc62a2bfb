/*
 * Runnable that calls the picker's updateHours when run, so that refresh can be passed wherever a
 * Runnable is expected.
 */
package com.braratia.cn.Controller;

class PickerUpdateDayTask implements Runnable {
    final CustomDatePicker picker;

    PickerUpdateDayTask(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.updateHours();
    }
}
