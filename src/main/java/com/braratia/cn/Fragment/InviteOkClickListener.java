/*
 * Click handler tied to one dialog and the ExchangeRecordFragment that showed it. Its only action
 * is to close that dialog.
 */
package com.braratia.cn.Fragment;

import android.app.Dialog;
import android.view.View;

/**
 * "OK" in the invite dialog only closes it.
 */
class InviteOkClickListener implements View.OnClickListener {
  final ExchangeRecordFragment fragment;
  final Dialog dialog;

  InviteOkClickListener(ExchangeRecordFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
