/*
 * Restyles the custom views of the message center's tabs as selection changes. A selected or
 * reselected tab gets black text and a visible balance icon.
 */
package com.braratia.cn.Activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.braratia.cn.R;

// to class MessageCenterActivity
class MessageCenterTabListener implements TabLayout.OnTabSelectedListener {
  final MessageCenterActivity activity;

  MessageCenterTabListener(MessageCenterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    View tabView = tab.getCustomView();
    TextView tv = (TextView) tabView.findViewById(R.id.Content);
    // Resources.getColor(int) reads the color from the activity's resources each time, so a theme
    // or config change is picked up.
    tv.setTextColor(activity.getResources().getColor(R.color.black));
    TextView balanceIcon = (TextView) tabView.findViewById(R.id.ActivityBalanceIcon);
    balanceIcon.setVisibility(View.VISIBLE);
  }

  /**
   * Opposite of onTabSelected and onTabReselected: hint_color9 text, and the icon set GONE so it takes no layout space.
   */
  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    View tabView = tab.getCustomView();
    TextView tv = (TextView) tabView.findViewById(R.id.Content);
    tv.setTextColor(activity.getResources().getColor(R.color.hint_color9));
    TextView balanceIcon = (TextView) tabView.findViewById(R.id.ActivityBalanceIcon);
    balanceIcon.setVisibility(View.GONE);
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    View tabView = tab.getCustomView();
    TextView tv = (TextView) tabView.findViewById(R.id.Content);
    tv.setTextColor(activity.getResources().getColor(R.color.black));
    TextView balanceIcon = (TextView) tabView.findViewById(R.id.ActivityBalanceIcon);
    balanceIcon.setVisibility(View.VISIBLE);
  }
}
