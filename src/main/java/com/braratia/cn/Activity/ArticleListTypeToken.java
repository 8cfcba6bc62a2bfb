package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.ArticlesList;
import com.braratia.cn.Model.CommonResultData;

/**
 * Lets Gson see the full type CommonResultData<ArticlesList> at runtime despite erasure.
 */
class ArticleListTypeToken extends TypeToken<CommonResultData<ArticlesList>> {
    final ArticalSearchActivity activity;

    ArticleListTypeToken(ArticalSearchActivity activity) {
        this.activity = activity;
    }
}
