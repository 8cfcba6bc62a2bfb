/*
 * Made for ExchangeCashRecordActivity; getType() returns the generic type with HistoryList nested
 * as data, which a class literal cannot carry.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.HistoryList;

/**
 * Keeps CommonResultData<HistoryList> at runtime for Gson.
 */
class HistoryResultType extends TypeToken<CommonResultData<HistoryList>> {
  final ExchangeCashRecordActivity activity;

  HistoryResultType(ExchangeCashRecordActivity activity) {
    this.activity = activity;
  }
}
