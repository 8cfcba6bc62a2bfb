/*
 * Confirm button of the photo dialog: it closes the dialog, then starts a camera capture through
 * the activity's cameraFileHelper.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

// to class MyCommentActivity
class MyCommentDialogConfirmListener implements View.OnClickListener {
  final MyCommentActivity activity;

  final Dialog dialog;

  MyCommentDialogConfirmListener(MyCommentActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // A null dialog, or one no longer showing, skips only the dismiss; the photo is still taken.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }

    activity.cameraFileHelper.takePhoto();
  }
}
