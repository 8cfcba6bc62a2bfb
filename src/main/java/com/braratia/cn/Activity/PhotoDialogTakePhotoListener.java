/*
 * Puts the personal_setting7 string into the settings screen's sex text after closing the dialog,
 * if it is shown.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

import com.braratia.cn.R;

/** The first option of the sex dialog (the photo dialog relabelled). */
class PhotoDialogTakePhotoListener implements View.OnClickListener {
    final PersonalSettingActivity activity;
    final Dialog dialog;

    PhotoDialogTakePhotoListener(PersonalSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The text is set even when the dialog is null or already dismissed.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // This listener changes only the view's text.
        this.activity.sex.setText(this.activity.getResources().getString(R.string.personal_setting7));
    }
}
