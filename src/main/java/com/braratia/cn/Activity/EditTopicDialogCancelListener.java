/*
 * Closes the topic editor's dialog if it is showing, then asks the activity's camera helper to
 * pick an existing image through pickImage.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

class EditTopicDialogCancelListener implements View.OnClickListener {
  final EditTopicActivity activity;
  final Dialog dialog;

  EditTopicDialogCancelListener(EditTopicActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (this.dialog != null && this.dialog.isShowing()) {
      this.dialog.dismiss();
    }

    this.activity.cameraHelper.pickImage();
  }
}
