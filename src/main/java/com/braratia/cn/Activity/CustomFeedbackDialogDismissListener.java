/*
 * Closes the feedback activity's dialog when clicked; the null and isShowing checks make a click
 * on a missing or already closed dialog do nothing.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

class CustomFeedbackDialogDismissListener implements View.OnClickListener {
  final CustomFeedbackActivity activity;
  final Dialog dialog;

  CustomFeedbackDialogDismissListener(CustomFeedbackActivity activity, Dialog dialog) {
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
