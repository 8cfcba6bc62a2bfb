/*
 * Handles the call choice in a feedback dialog: it closes the dialog if it is still open, then
 * opens the phone dialer with the number shown in the activity's phone view.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CustomFeedbackDialCallListener implements View.OnClickListener {
  final CustomFeedbackActivity activity;
  final Dialog dialog;

  CustomFeedbackDialCallListener(CustomFeedbackActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (this.dialog != null && this.dialog.isShowing()) {
      this.dialog.dismiss();
    }

    // ACTION_DIAL only fills in the number; the user still places the call, so no call permission
    // is involved.
    Intent intent = new Intent("android.intent.action.DIAL");
    Uri data = Uri.parse("tel:" + this.activity.phone.getText());
    intent.setData(data);
    this.activity.startActivity(intent);
  }
}
