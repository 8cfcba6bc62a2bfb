/*
 * Gson type token for CommonResultData<CommentList>, so the generic argument is kept at runtime
 * when comment responses are deserialized.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommentList;
import com.braratia.cn.Model.CommonResultData;

class AllCommentTypeToken extends TypeToken<CommonResultData<CommentList>> {

    final AllCommentActivity activity;

    AllCommentTypeToken(AllCommentActivity activity) {
        this.activity = activity;
    }
}
