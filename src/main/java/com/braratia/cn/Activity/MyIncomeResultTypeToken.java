/*
 * Gives Gson the full generic type CommonResultData<MyIncome>, so a response body parses with a
 * typed MyIncome payload.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.MyIncome;

// to class MyIncomeActivity
class MyIncomeResultTypeToken extends TypeToken<CommonResultData<MyIncome>> {
  final MyIncomeActivity activity;

  MyIncomeResultTypeToken(MyIncomeActivity activity) {
    this.activity = activity;
  }
}
