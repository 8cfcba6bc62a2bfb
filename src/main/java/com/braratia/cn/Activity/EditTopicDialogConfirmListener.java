/*
 * Closes the topic editor's dialog if it is showing, then asks the activity's camera helper to
 * capture a new photo through takePhoto.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

class EditTopicDialogConfirmListener implements View.OnClickListener {
  final EditTopicActivity activity;
  final Dialog dialog;

  EditTopicDialogConfirmListener(EditTopicActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (this.dialog != null && this.dialog.isShowing()) {
      this.dialog.dismiss();
    }

    this.activity.cameraHelper.takePhoto();
  }
}
