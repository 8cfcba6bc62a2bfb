package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.InviteShare;

/**
 * Keeps CommonResultData<InviteShare> at runtime for Gson (the invitation replies of both share
 * buttons).
 */
class InviteFacebookTypeToken extends TypeToken<CommonResultData<InviteShare>> {
  final InviteFriendsActivity activity;

  InviteFacebookTypeToken(InviteFriendsActivity activity) {
    this.activity = activity;
  }
}
