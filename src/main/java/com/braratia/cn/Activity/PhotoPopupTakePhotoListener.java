package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

/** Take photo in the avatar dialog: the camera's picture comes back under request 119. */
class PhotoPopupTakePhotoListener implements View.OnClickListener {
    final PersonalSettingActivity activity;
    final Dialog dialog;

    PhotoPopupTakePhotoListener(PersonalSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.activity.photoCapture.takePhoto();
    }
}
