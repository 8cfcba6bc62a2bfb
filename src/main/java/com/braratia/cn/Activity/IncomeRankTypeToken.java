/*
 * Made for IncomeRankingActivity; getType() returns the generic type with SecondRankList nested as
 * data, which a class literal cannot express.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.SecondRankList;

/**
 * Keeps CommonResultData<SecondRankList> at runtime for Gson.
 */
class IncomeRankTypeToken extends TypeToken<CommonResultData<SecondRankList>> {
  final IncomeRankingActivity activity;

  IncomeRankTypeToken(IncomeRankingActivity activity) {
    this.activity = activity;
  }
}
