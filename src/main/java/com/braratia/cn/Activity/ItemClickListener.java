package com.braratia.cn.Activity;

import android.view.View;

import com.braratia.cn.Controller.LogUtil;

/**
 * A redeem row has nothing more to open; the tap is only logged.
 */
class ItemClickListener implements com.braratia.cn.listener.ItemClickListener {
  final ExchangeCashRecordActivity activity;

  ItemClickListener(ExchangeCashRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position) {
    LogUtil.logDebug("ExchangeCashRecordActivity item", "" + position);
  }
}
