/*
 * Runnable that calls the picker's updateMinutes when run, so that refresh can be scheduled
 * wherever a Runnable is accepted.
 */
package com.braratia.cn.Controller;

class PickerUpdateTimeTask implements Runnable {
    final CustomDatePicker picker;

    PickerUpdateTimeTask(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.updateMinutes();
    }
}
