package com.braratia.cn.Activity;

import android.support.v4.view.ViewPager;

// to class MessageCenterActivity
class MessageCenterPageListener implements ViewPager.OnPageChangeListener {
  final MessageCenterActivity activity;

  MessageCenterPageListener(MessageCenterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {

  }

  /**
   * Only this callback keeps state: the selected page tells RightContent what to act on.
   */
  @Override
  public void onPageSelected(int i) {
    activity.selectIndex = i;
  }

  @Override
  public void onPageScrollStateChanged(int i) {

  }
}
