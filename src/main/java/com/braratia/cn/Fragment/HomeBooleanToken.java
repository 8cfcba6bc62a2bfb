/*
 * Gson type token letting a response parse into CommonResultData<Boolean> with its type argument
 * intact.
 */
package com.braratia.cn.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

class HomeBooleanToken extends TypeToken<CommonResultData<Boolean>> {
    final HomeFragment fragment;

    HomeBooleanToken(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
