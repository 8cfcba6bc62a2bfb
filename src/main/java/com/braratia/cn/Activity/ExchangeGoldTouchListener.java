package com.braratia.cn.Activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * A touch on the amount puts the cursor after what is there; the field then handles the touch
 * itself.
 */
class ExchangeGoldTouchListener implements View.OnTouchListener {
  final ExchangeGoldActivity activity;

  ExchangeGoldTouchListener(ExchangeGoldActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      EditText amount = (EditText) view;
      amount.setSelection(amount.getText().length());
    }
    return false;
  }
}
