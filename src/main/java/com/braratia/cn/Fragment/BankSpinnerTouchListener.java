package com.braratia.cn.Fragment;

import android.view.MotionEvent;
import android.view.View;

import com.braratia.cn.Controller.AppUtil;

/**
 * Touching the bank list first puts the keyboard of the form away; the list then opens as usual.
 */
class BankSpinnerTouchListener implements View.OnTouchListener {
  final ExchangeRecordFragment fragment;

  BankSpinnerTouchListener(ExchangeRecordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    AppUtil.hideKeyboard(fragment.getActivity());
    return false;
  }
}
