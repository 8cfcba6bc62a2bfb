/*
 * FriendsDetailActivity's own token for the ranking reply: a Gson.fromJson call given getType()
 * builds the nested list as InviteRankingList instead of a map.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.InviteRankingList;

/**
 * Keeps CommonResultData<InviteRankingList> at runtime for Gson.
 */
class InviteRankingResultType extends TypeToken<CommonResultData<InviteRankingList>> {
  /**
   * Kept by the constructor; the captured type does not depend on it.
   */
  final FriendsDetailActivity activity;

  InviteRankingResultType(FriendsDetailActivity activity) {
    this.activity = activity;
  }
}
