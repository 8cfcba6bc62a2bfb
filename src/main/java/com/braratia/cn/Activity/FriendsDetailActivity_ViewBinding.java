/*
 * Connects FriendsDetailActivity's six ButterKnife fields to views in its layout and attaches a
 * FriendsBackClickListener to the Back view, then reverses both in unbind.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class FriendsDetailActivity_ViewBinding implements Unbinder {
  private FriendsDetailActivity target;

  private View backView;

  public FriendsDetailActivity_ViewBinding(final FriendsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent or the view is not of the
    // given class.
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.friendsNumber = Utils.findRequiredViewAsType(source, R.id.FriendsNumber, "field 'friendsNumber'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.Money, "field 'money'", TextView.class);
    // Back has no field in the activity, so its view is kept in backView for unbind to detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new FriendsBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    FriendsDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
    target.friendsNumber = null;
    target.money = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
