package com.braratia.cn.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

/**
 * Keeps CommonResultData<String> at runtime so Gson can parse the range check and redeem replies.
 */
class StringResultTypeToken extends TypeToken<CommonResultData<String>> {
  final ExchangeRecordFragment fragment;

  StringResultTypeToken(ExchangeRecordFragment fragment) {
    this.fragment = fragment;
  }
}
