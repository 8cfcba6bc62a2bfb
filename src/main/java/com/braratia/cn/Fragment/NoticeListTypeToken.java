package com.braratia.cn.Fragment;

import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.NoticeList;

/**
 * Lets Gson see the full type CommonResultData<NoticeList>, which erasure would otherwise hide.
 */
class NoticeListTypeToken extends TypeToken<CommonResultData<NoticeList>> {
    final Fragment fragment;

    NoticeListTypeToken(Fragment fragment) {
        this.fragment = fragment;
    }
}
