/*
 * Gson type token capturing CommonResultData<MyIncome>, so an income response for the
 * cash-exchange screen parses into a typed result.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.MyIncome;

class ExchangeCashIncomeToken extends TypeToken<CommonResultData<MyIncome>> {
  final ExchangeCashActivity activity;

  ExchangeCashIncomeToken(ExchangeCashActivity activity) {
    this.activity = activity;
  }
}
