package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

/**
 * Lets Gson see the full type CommonResultData<Object>, which erasure would otherwise hide.
 */
class FeedbackDeleteType extends TypeToken<CommonResultData<Object>> {
    final FeedBackListActivity activity;

    FeedbackDeleteType(FeedBackListActivity activity) {
        this.activity = activity;
    }
}
