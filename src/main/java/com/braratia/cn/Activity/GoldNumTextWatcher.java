package com.braratia.cn.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.braratia.cn.Controller.AppUtil;

/**
 * Shows in Rate what the typed amount gives at the user's rate (1 gold = exchangeRate): gold times
 * the rate when gold is exchanged, whole gold (balance divided by the rate) the other way.
 */
class GoldNumTextWatcher implements TextWatcher {
  final ExchangeGoldActivity activity;

  GoldNumTextWatcher(ExchangeGoldActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    try {
      double amount = Double.parseDouble(s.toString());
      double rate = Double.parseDouble(activity.exchangeRate);
      if (activity.exchangeType == 1) {
        activity.rate.setText(AppUtil.formatDecimal(amount * rate));
      } else {
        activity.rate.setText(String.valueOf((long) Math.floor(amount / rate)));
      }
    } catch (Exception e) {
      // No amount or no rate yet.
      activity.rate.setText("0");
    }
  }
}
