package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.FeedbackList;

/**
 * Lets Gson see the full type CommonResultData<FeedbackList>, which erasure would otherwise hide.
 */
class FeedbackListType extends TypeToken<CommonResultData<FeedbackList>> {
    final FeedBackListActivity activity;

    FeedbackListType(FeedBackListActivity activity) {
        this.activity = activity;
    }
}
