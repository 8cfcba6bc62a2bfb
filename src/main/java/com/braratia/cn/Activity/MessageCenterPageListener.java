package com.braratia.cn.Activity;

import android.support.v4.view.ViewPager;

// to class MessageCenterActivity
class MessageCenterPageListener implements ViewPager.e {
  final MessageCenterActivity activity;

  MessageCenterPageListener(MessageCenterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(int i, float v, int i1) {

  }

  /**
   * Only this callback keeps state; both a() overloads do nothing.
   */
  @Override
  public void b(int i) {
    activity.selectIndex = i;
  }

  @Override
  public void a(int i) {

  }
}
