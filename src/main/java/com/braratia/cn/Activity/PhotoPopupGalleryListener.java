/*
 * Closes the avatar dialog, if it is present and showing, then asks the activity's photoCapture to
 * start picking an image.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

/** Gallery in the avatar dialog: the picked picture comes back under request 136. */
class PhotoPopupGalleryListener implements View.OnClickListener {
    final PersonalSettingActivity activity;
    final Dialog dialog;

    PhotoPopupGalleryListener(PersonalSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null or already hidden dialog is left alone, so the picker still starts.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // The picked image does not come back to this listener.
        this.activity.photoCapture.pickImage();
    }
}
