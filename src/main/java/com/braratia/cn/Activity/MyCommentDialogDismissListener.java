/*
 * Cancel button of the photo dialog: it only closes the dialog, if one exists and is still
 * showing.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

// to class MyCommentActivity
class MyCommentDialogDismissListener implements View.OnClickListener {
  final MyCommentActivity activity;

  final Dialog dialog;

  MyCommentDialogDismissListener(MyCommentActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
