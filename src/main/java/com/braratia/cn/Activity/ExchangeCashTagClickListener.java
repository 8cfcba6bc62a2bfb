/*
 * Switches the cash-exchange screen to the tab whose index is stored in the clicked view's tag,
 * first setting the exchange button's background to the yellow_round drawable.
 */
package com.braratia.cn.Activity;

import android.view.View;

import com.braratia.cn.R;

class ExchangeCashTagClickListener implements View.OnClickListener {
  final ExchangeCashActivity activity;

  ExchangeCashTagClickListener(ExchangeCashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The tag must be an Integer; a null or other tag throws at this cast.
    int index = (Integer)v.getTag();
    this.activity.exchangeCash.setBackgroundResource(R.drawable.yellow_round);
    this.activity.selectTab(index);
  }
}
