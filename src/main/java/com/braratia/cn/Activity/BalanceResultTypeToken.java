package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.BalanceResult;
import com.braratia.cn.Model.CommonResultData;

/** Keeps CommonResultData<BalanceResult> at runtime so Gson can read the user's gold. */
class BalanceResultTypeToken extends TypeToken<CommonResultData<BalanceResult>> {
    final ParticipateActivity activity;

    BalanceResultTypeToken(ParticipateActivity activity) {
        this.activity = activity;
    }
}
