/*
 * Gives Gson the full type CommonResultData<Boolean>, which erasure would otherwise hide when a
 * reply is parsed.
 */
package com.braratia.cn.Fragment;

import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

class BooleanResultType extends TypeToken<CommonResultData<Boolean>> {
    /**
     * Only stored here; nothing in this class reads it.
     */
    final Fragment fragment;

    BooleanResultType(Fragment fragment) {
        this.fragment = fragment;
    }
}
