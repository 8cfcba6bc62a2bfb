/*
 * Click handler tied to one dialog and the ExchangeRecordFragment that showed it.
 */
package com.braratia.cn.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.braratia.cn.Activity.InviteFriendsActivity;

/**
 * "Invite" in the invite dialog closes it and opens the invite screen.
 */
class InviteClickListener implements View.OnClickListener {
  final ExchangeRecordFragment fragment;
  final Dialog dialog;

  InviteClickListener(ExchangeRecordFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // The dialog is closed before the new screen starts.
    dialog.dismiss();
    // The fragment's host activity is the context for the explicit intent, and the call goes
    // through the fragment.
    fragment.startActivity(new Intent(fragment.getActivity(), InviteFriendsActivity.class));
  }
}
