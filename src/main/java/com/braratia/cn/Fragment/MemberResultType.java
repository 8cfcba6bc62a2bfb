package com.braratia.cn.Fragment;

import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Member;

/**
 * Lets Gson see the full type CommonResultData<Member>, which erasure would otherwise hide.
 */
class MemberResultType extends TypeToken<CommonResultData<Member>> {
    final Fragment fragment;

    MemberResultType(Fragment fragment) {
        this.fragment = fragment;
    }
}
