/*
 * Wires TotalBalanceActivity's views to the activity. The constructor finds four TextViews in
 * source and stores them in the activity's fields. It also keeps three clickable views here and
 * gives each its own forwarding listener. unbind undoes all of this and can run only once per
 * binding.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

/**
 * Binds TotalBalanceActivity's texts and routes its three clickable views to onClick.
 */
public class TotalBalanceActivity_ViewBinding implements Unbinder {
  private TotalBalanceActivity target;

  private View backView;

  private View activityBalanceLayoutView;

  private View changeBalanceLayoutView;

  public TotalBalanceActivity_ViewBinding(final TotalBalanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another view type; the description
    // string names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.Balance, "field 'balance'", TextView.class);
    target.activityBalance = Utils.findRequiredViewAsType(source, R.id.ActivityBalance, "field 'activityBalance'", TextView.class);
    target.changeBalance = Utils.findRequiredViewAsType(source, R.id.ChangeBalance, "field 'changeBalance'", TextView.class);
    // Each clickable view is kept in a field so that unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    // Each of the three views gets a separate listener class, and all of them end in the
    // activity's onClick.
    view.setOnClickListener(new TotalBalanceClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ActivityBalanceLLayout, "method 'onClick'");
    activityBalanceLayoutView = view;
    view.setOnClickListener(new TotalBalanceClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.ChangeBalanceLLayout, "method 'onClick'");
    changeBalanceLayoutView = view;
    view.setOnClickListener(new TotalBalanceClickListener22(this, target));
  }

  @Override
  public void unbind() {
    TotalBalanceActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled, so any use after unbind fails at once rather than
    // touching detached views.
    target.title = null;
    target.balance = null;
    target.activityBalance = null;
    target.changeBalance = null;

    // Removing the listeners stops taps that come after unbind from reaching onClick.
    backView.setOnClickListener(null);
    backView = null;
    activityBalanceLayoutView.setOnClickListener(null);
    activityBalanceLayoutView = null;
    changeBalanceLayoutView.setOnClickListener(null);
    changeBalanceLayoutView = null;
  }
}
