/*
 * Gson type token preserving CommonResultData<Topic> so a single topic response parses into a
 * Topic.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Topic;

class TopicType extends TypeToken<CommonResultData<Topic>> {
    final TopicDetailActivity activity;

    TopicType(TopicDetailActivity activity) {
        this.activity = activity;
    }
}
