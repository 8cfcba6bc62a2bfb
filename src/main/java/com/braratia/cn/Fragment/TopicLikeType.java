package com.braratia.cn.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Topic;

/** Gson type of a like, the post with its new count: CommonResultData<Topic>. */
class TopicLikeType extends TypeToken<CommonResultData<Topic>> {
    final TopicFragment fragment;

    TopicLikeType(TopicFragment fragment) {
        this.fragment = fragment;
    }
}
