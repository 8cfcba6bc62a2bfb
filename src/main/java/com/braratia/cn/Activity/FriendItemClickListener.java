package com.braratia.cn.Activity;

import android.view.View;

import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.listener.ItemClickListener;

/**
 * A friend row has nothing more to open; the tap is only logged.
 */
class FriendItemClickListener implements ItemClickListener {
  final FriendsDetailActivity activity;

  FriendItemClickListener(FriendsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position) {
    LogUtil.logDebug("FriendsDetailActivity item", "" + position);
  }
}
