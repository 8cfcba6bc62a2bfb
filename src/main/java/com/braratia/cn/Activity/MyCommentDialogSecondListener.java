package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

// to class MyCommentActivity
class MyCommentDialogSecondListener implements View.OnClickListener {
  final MyCommentActivity activity;

  final Dialog dialog;

  MyCommentDialogSecondListener(MyCommentActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Dismisses first, then opens the gallery; a null or hidden dialog skips only the dismiss.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }

    activity.cameraFileHelper.pickImage();
  }
}
