/*
 * Gson type token describing CommonResultData<InviteShare>, kept as a subclass so the type
 * argument survives erasure.
 */
package com.braratia.cn.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.InviteShare;

class HomeInviteShareToken extends TypeToken<CommonResultData<InviteShare>> {
    final HomeFragment fragment;

    HomeInviteShareToken(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
