/*
 * Gson type token capturing CommonResultData<Object> for cash-exchange responses whose payload is
 * left untyped.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

class ExchangeCashObjectToken extends TypeToken<CommonResultData<Object>> {
  final ExchangeCashActivity activity;

  ExchangeCashObjectToken(ExchangeCashActivity activity) {
    this.activity = activity;
  }
}
