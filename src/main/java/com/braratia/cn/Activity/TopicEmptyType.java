/*
 * Gson type token for CommonResultData<Object>, used when a response's payload has no specific
 * type.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

class TopicEmptyType extends TypeToken<CommonResultData<Object>> {
    final TopicDetailActivity activity;

    TopicEmptyType(TopicDetailActivity activity) {
        this.activity = activity;
    }
}
