/*
 * Gson type token for CommonResultData<ShareContent>, letting share responses parse with their
 * typed payload.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.ShareContent;

class TopicShareContentType extends TypeToken<CommonResultData<ShareContent>> {
    final TopicDetailActivity activity;

    TopicShareContentType(TopicDetailActivity activity) {
        this.activity = activity;
    }
}
