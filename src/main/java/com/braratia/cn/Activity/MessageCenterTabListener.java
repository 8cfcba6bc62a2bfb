package com.braratia.cn.Activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.braratia.cn.R;

// to class MessageCenterActivity
class MessageCenterTabListener implements TabLayout.b {
  /**
   * Each tab view must contain Content and ActivityBalanceIcon, or findViewById returns null and
   * these calls throw.
   */
  final MessageCenterActivity activity;

  MessageCenterTabListener(MessageCenterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(TabLayout.e tab) {
    View tabView = tab.a();
    TextView tv = (TextView) tabView.findViewById(R.id.Content);
    tv.setTextColor(activity.getResources().getColor(R.color.black));
    TextView balanceIcon = (TextView) tabView.findViewById(R.id.ActivityBalanceIcon);
    balanceIcon.setVisibility(View.VISIBLE);
  }

  /**
   * Opposite of a() and c(): hint_color9 text, and the icon set GONE so it takes no layout space.
   */
  @Override
  public void b(TabLayout.e tab) {
    View tabView = tab.a();
    TextView tv = (TextView) tabView.findViewById(R.id.Content);
    tv.setTextColor(activity.getResources().getColor(R.color.hint_color9));
    TextView balanceIcon = (TextView) tabView.findViewById(R.id.ActivityBalanceIcon);
    balanceIcon.setVisibility(View.GONE);
  }

  @Override
  public void c(TabLayout.e tab) {
    View tabView = tab.a();
    TextView tv = (TextView) tabView.findViewById(R.id.Content);
    tv.setTextColor(activity.getResources().getColor(R.color.black));
    TextView balanceIcon = (TextView) tabView.findViewById(R.id.ActivityBalanceIcon);
    balanceIcon.setVisibility(View.VISIBLE);
  }
}
