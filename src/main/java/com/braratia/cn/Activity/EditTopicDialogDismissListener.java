/*
 * Closes the topic editor's dialog when clicked; a missing or already hidden dialog is skipped by
 * the null and isShowing checks.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

class EditTopicDialogDismissListener implements View.OnClickListener {
  final EditTopicActivity activity;
  final Dialog dialog;

  EditTopicDialogDismissListener(EditTopicActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (this.dialog != null && this.dialog.isShowing()) {
      this.dialog.dismiss();
    }
  }
}
