/*
 * Confirm button of a dialog: it closes the dialog if it is showing, then deletes the post through
 * the activity.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

// to class MyTopicActivity
class MyTopicDialogConfirmListener implements View.OnClickListener {
  final MyTopicActivity activity;

  final Dialog dialog;

  MyTopicDialogConfirmListener(MyTopicActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // A null or hidden dialog skips only the dismiss; deletePost still runs.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    this.activity.deletePost();
  }
}
