package com.braratia.cn.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.ShareContent;

/** Gson type of a post's share content: CommonResultData<ShareContent>. */
class ShareContentType extends TypeToken<CommonResultData<ShareContent>> {
    final TopicFragment fragment;

    ShareContentType(TopicFragment fragment) {
        this.fragment = fragment;
    }
}
