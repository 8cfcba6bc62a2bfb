/*
 * Sets the settings screen's sex text to the personal_setting8 string and closes the dialog if it
 * is open.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

import com.braratia.cn.R;

/** The second option of the sex dialog (the photo dialog relabelled). */
class PhotoDialogGalleryListener implements View.OnClickListener {
    final PersonalSettingActivity activity;
    final Dialog dialog;

    PhotoDialogGalleryListener(PersonalSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null or hidden dialog is skipped, and the text below is set in every case.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // Only the shown text changes here; this listener stores nothing else.
        this.activity.sex.setText(this.activity.getResources().getString(R.string.personal_setting8));
    }
}
