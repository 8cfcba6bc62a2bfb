package com.braratia.cn.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.BalanceResult;
import com.braratia.cn.Model.CommonResultData;

/**
 * Keeps CommonResultData<BalanceResult> at runtime so Gson can parse the balance reply.
 */
class BalanceResultTypeToken extends TypeToken<CommonResultData<BalanceResult>> {
  final ExchangeRecordFragment fragment;

  BalanceResultTypeToken(ExchangeRecordFragment fragment) {
    this.fragment = fragment;
  }
}
