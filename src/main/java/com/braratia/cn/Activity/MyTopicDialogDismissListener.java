/*
 * Cancel button of a dialog: it only closes the dialog if it exists and is still showing.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

// to class MyTopicActivity
class MyTopicDialogDismissListener implements View.OnClickListener {
  final MyTopicActivity activity;

  final Dialog dialog;

  MyTopicDialogDismissListener(MyTopicActivity activity, Dialog dialog) {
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
