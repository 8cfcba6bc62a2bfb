/*
 * Gson type token for CommonResultData<ArrayList<NewsCategory>>, needed because a plain Class
 * object cannot carry the nested list type.
 */
package com.braratia.cn.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.NewsCategory;

import java.util.ArrayList;

class HomeNewsCategoryToken extends TypeToken<CommonResultData<ArrayList<NewsCategory>>> {
    final HomeNewsFragment fragment;

    HomeNewsCategoryToken(HomeNewsFragment fragment) {
        this.fragment = fragment;
    }
}
