/*
 * Confirm handler for a selection dialog: it closes the dialog, then copies the activity's current
 * placeholder text into the text field picked by the fixed choice code.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

class PersonalSettingChoiceConfirm implements View.OnClickListener {
    final PersonalSettingActivity activity;
    final int choice;
    final Dialog dialog;

    PersonalSettingChoiceConfirm(PersonalSettingActivity activity, Dialog dialog, int choice) {
        this.activity = activity;
        this.dialog = dialog;
        this.choice = choice;
    }

    @Override
    public void onClick(View view) {
        // Dismissal is skipped when the dialog is null or already hidden, but the field below is
        // still filled.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        // 0 fills the education field, 1 the profession field
        if (this.choice == 0) {
            // placeholder holds whatever PersonalSettingWheelListener last stored, so picking item
            // X on the wheel and confirming with choice 0 writes X into education; any other
            // choice value changes neither field.
            this.activity.education.setText(this.activity.placeholder);
        } else if (this.choice == 1) {
            this.activity.profession.setText(this.activity.placeholder);
        }

    }
}
