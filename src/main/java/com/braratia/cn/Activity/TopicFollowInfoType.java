/*
 * Gson type token preserving CommonResultData<FollowTotalInfo> so follow-count responses parse
 * into a typed object.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.FollowTotalInfo;

class TopicFollowInfoType extends TypeToken<CommonResultData<FollowTotalInfo>> {
    final TopicDetailActivity activity;

    TopicFollowInfoType(TopicDetailActivity activity) {
        this.activity = activity;
    }
}
