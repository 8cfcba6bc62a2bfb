/*
 * Gives Gson the full generic type CommonResultData<DetailsList>, so a response body parses with a
 * typed DetailsList payload.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.DetailsList;

// to class MyIncomeActivity
class DetailsListTypeToken extends TypeToken<CommonResultData<DetailsList>> {
  final MyIncomeActivity activity;

  DetailsListTypeToken(MyIncomeActivity activity) {
    this.activity = activity;
  }
}
