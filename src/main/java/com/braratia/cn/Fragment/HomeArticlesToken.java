/*
 * Gson type token for CommonResultData<ArticlesList>; subclassing TypeToken is what preserves the
 * generic argument at runtime.
 */
package com.braratia.cn.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.ArticlesList;
import com.braratia.cn.Model.CommonResultData;

class HomeArticlesToken extends TypeToken<CommonResultData<ArticlesList>> {
    final HomeFragment fragment;

    HomeArticlesToken(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
