/*
 * Runnable that calls the picker's updateDays when run, so that refresh can be handed to anything
 * that takes a Runnable.
 */
package com.braratia.cn.Controller;

class PickerUpdateDateTask implements Runnable {
    final CustomDatePicker picker;

    PickerUpdateDateTask(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.updateDays();
    }
}
