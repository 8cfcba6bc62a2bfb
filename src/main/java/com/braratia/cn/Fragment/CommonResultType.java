package com.braratia.cn.Fragment;

import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

/**
 * Lets Gson see the full type CommonResultData<Object>, which erasure would otherwise hide.
 */
class CommonResultType extends TypeToken<CommonResultData<Object>> {
    final Fragment fragment;

    CommonResultType(Fragment fragment) {
        this.fragment = fragment;
    }
}
