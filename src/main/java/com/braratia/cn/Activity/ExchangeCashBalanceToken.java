/*
 * Gson type token capturing CommonResultData<BalanceResult>, so a balance response for the
 * cash-exchange screen parses into a typed result.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.BalanceResult;
import com.braratia.cn.Model.CommonResultData;

class ExchangeCashBalanceToken extends TypeToken<CommonResultData<BalanceResult>> {
  final ExchangeCashActivity activity;

  ExchangeCashBalanceToken(ExchangeCashActivity activity) {
    this.activity = activity;
  }
}
