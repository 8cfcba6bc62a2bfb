/*
 * Connects LocationActivity's list and title fields to views in the inflated layout, and sends
 * Back clicks to onClick. unbind clears the fields and the listener and may run only once.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  private View backView;

  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.DataList is missing or not a ListView. This happens during ButterKnife.bind,
    // before onCreate attaches the adapter.
    target.dataList = Utils.findRequiredViewAsType(source, R.id.DataList, "field 'dataList'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind call finds null and throws.
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataList = null;
    target.title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
