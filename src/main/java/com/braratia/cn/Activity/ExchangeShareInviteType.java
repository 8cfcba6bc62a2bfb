package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.InviteShare;

/**
 * Keeps CommonResultData<InviteShare> at runtime for Gson (the invitation replies of both share
 * buttons).
 */
class ExchangeShareInviteType extends TypeToken<CommonResultData<InviteShare>> {
  final ExchangeShareActivity activity;

  ExchangeShareInviteType(ExchangeShareActivity activity) {
    this.activity = activity;
  }
}
