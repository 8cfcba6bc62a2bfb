/*
 * Gson type token keeping CommonResultData<TopicList> at runtime so topic page responses parse
 * into typed lists.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.TopicList;

class TopicListType extends TypeToken<CommonResultData<TopicList>> {
    final TopicDetailActivity activity;

    TopicListType(TopicDetailActivity activity) {
        this.activity = activity;
    }
}
