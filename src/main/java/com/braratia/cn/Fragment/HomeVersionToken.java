/*
 * Gson type token for CommonResultData<Version>, the subclass form keeping the type argument at
 * runtime.
 */
package com.braratia.cn.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Version;

class HomeVersionToken extends TypeToken<CommonResultData<Version>> {
    final HomeFragment fragment;

    HomeVersionToken(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
