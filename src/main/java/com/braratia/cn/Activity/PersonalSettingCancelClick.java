/*
 * Click handler that closes the dialog it was created with and does nothing else; no activity
 * state changes.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

class PersonalSettingCancelClick implements View.OnClickListener {
    final PersonalSettingActivity activity;
    final Dialog dialog;

    PersonalSettingCancelClick(PersonalSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Checking null and isShowing first makes a click on an absent or already closed dialog a
        // no-op.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }
}
