package com.braratia.cn.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

/** Gson type of the reply of a follow or unfollow: CommonResultData<String>. */
class FollowType extends TypeToken<CommonResultData<String>> {
    final TopicFragment fragment;

    FollowType(TopicFragment fragment) {
        this.fragment = fragment;
    }
}
