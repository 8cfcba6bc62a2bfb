/*
 * Closes the picker dialog without calling the result handler, so the selection is discarded.
 */
package com.braratia.cn.Controller;

import android.view.View;

class PickerCancelListener implements View.OnClickListener {
    final CustomDatePicker picker;

    PickerCancelListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.datePickerDialog.dismiss();
    }
}
