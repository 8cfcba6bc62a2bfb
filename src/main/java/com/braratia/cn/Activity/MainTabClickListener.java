/*
 * Switches MainActivity's visible fragment to the tab whose index is stored as the clicked tab
 * view's tag.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.LinearLayout;

// to class MainActivity
class MainTabClickListener implements View.OnClickListener {
  final MainActivity activity;

  final LinearLayout tabView;

  MainTabClickListener(MainActivity activity, LinearLayout tabView) {
    this.activity = activity;
    this.tabView = tabView;
  }

  @Override
  public void onClick(View view) {
    // The static tabIndex is set before showFragment runs. The tag must be an Integer: a null tag
    // fails when unboxed, and any other type fails the cast.
    MainActivity.tabIndex = (Integer) tabView.getTag();
    activity.showFragment(MainActivity.tabIndex);
  }
}
