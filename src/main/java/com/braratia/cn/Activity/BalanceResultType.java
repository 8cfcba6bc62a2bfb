package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.BalanceResult;
import com.braratia.cn.Model.CommonResultData;

/**
 * Keeps CommonResultData<BalanceResult> at runtime so Gson can parse the user-info and exchange
 * replies.
 */
class BalanceResultType extends TypeToken<CommonResultData<BalanceResult>> {
  final ExchangeGoldActivity activity;

  BalanceResultType(ExchangeGoldActivity activity) {
    this.activity = activity;
  }
}
