package com.braratia.cn.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.TopicList;

/** Gson type of a page of posts: CommonResultData<TopicList>. */
class TopicListType extends TypeToken<CommonResultData<TopicList>> {
    final TopicFragment fragment;

    TopicListType(TopicFragment fragment) {
        this.fragment = fragment;
    }
}
