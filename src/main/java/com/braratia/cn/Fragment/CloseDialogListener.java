/*
 * Closes the dialog it was given when its view is tapped.
 */
package com.braratia.cn.Fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

/** Closes a dialog that a Me tab fragment opened. */
class CloseDialogListener implements View.OnClickListener {
    final Fragment fragment;
    final Dialog dialog;

    CloseDialogListener(Fragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The checks make a repeated tap, or a tap after the dialog is gone, do nothing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
