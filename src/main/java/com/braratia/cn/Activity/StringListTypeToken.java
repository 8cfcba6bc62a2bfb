package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Gson type of a comment's pictures, a JSON list of URLs. */
class StringListTypeToken extends TypeToken<ArrayList<String>> {
    final MyCommentActivity activity;

    StringListTypeToken(MyCommentActivity activity) {
        this.activity = activity;
    }
}
