/*
 * Copies the trimmed text from the dialog's EditText into the settings screen's name view, then
 * closes the dialog.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.braratia.cn.Controller.AppUtil;

/** OK of the name dialog: a non-empty name replaces the shown one. */
class NameDialogOkListener implements View.OnClickListener {
    final PersonalSettingActivity activity;
    final Dialog dialog;
    final EditText editText;

    NameDialogOkListener(PersonalSettingActivity activity, Dialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // Trimming first means input of only spaces counts as empty and leaves the shown name as
        // it was.
        String name = this.editText.getText().toString().trim();
        if (!AppUtil.isEmpty(name)) {
            this.activity.name.setText(name);
        }
        // The dialog is closed whether or not a name was taken; the isShowing check skips a dialog
        // that is already gone.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
