package com.braratia.cn.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.NoticeStatus;

/**
 * Lets Gson see the full type CommonResultData<NoticeStatus>, which erasure would otherwise hide.
 */
class MineFragmentNoticeStatusType extends TypeToken<CommonResultData<NoticeStatus>> {
    final MineFragment fragment;

    MineFragmentNoticeStatusType(MineFragment fragment) {
        this.fragment = fragment;
    }
}
