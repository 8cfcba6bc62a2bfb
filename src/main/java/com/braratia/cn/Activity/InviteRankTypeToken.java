/*
 * Subclassing TypeToken with the type argument fixed lets getType() return the full generic type,
 * which a plain class literal cannot carry.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.InviteRankingList;

/**
 * Keeps CommonResultData<InviteRankingList> at runtime for Gson.
 */
class InviteRankTypeToken extends TypeToken<CommonResultData<InviteRankingList>> {
  /**
   * Only stored by the constructor; nothing in this class reads it.
   */
  final InviteFriendsActivity activity;

  InviteRankTypeToken(InviteFriendsActivity activity) {
    this.activity = activity;
  }
}
