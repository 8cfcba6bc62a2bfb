/*
 * Connects TopicDetailActivity's annotated fields to views looked up in the inflated layout, and
 * sends Back and FocusTV clicks to its onClick. unbind reverses every step and nulls the target,
 * so the binding can be cleared only once.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;
import com.braratia.cn.View.CircleImageView;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  private View viewFocusTV;

  private View viewBack;

  /**
   * Each lookup throws if the view is missing or has the wrong type, naming the field in its
   * message.
   */
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.photo = Utils.findRequiredViewAsType(source, R.id.Photo, "field 'photo'", CircleImageView.class);
    target.releaseCount = Utils.findRequiredViewAsType(source, R.id.ReleaseCount, "field 'releaseCount'", TextView.class);
    target.focusCount = Utils.findRequiredViewAsType(source, R.id.FocusCount, "field 'focusCount'", TextView.class);
    target.followerCount = Utils.findRequiredViewAsType(source, R.id.FollowerCount, "field 'followerCount'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.MySwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.MyRecyclerView, "field 'recyclerView'", RecyclerView.class);
    // FocusTV is looked up once and serves both as the field and as the click source; the view is
    // kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.FocusTV, "field 'focusTV' and method 'onClick'");
    target.focusTV = Utils.castView(view, R.id.FocusTV, "field 'focusTV'", TextView.class);
    viewFocusTV = view;
    // The debouncing listener drops repeated clicks until the current one has been handled, so a
    // fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.Gender, "field 'gender'", ImageView.class);
    // Back has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopicDetailActivity target = this.target;
    // The target is nulled right after this check, so a second unbind fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.releaseCount = null;
    target.focusCount = null;
    target.followerCount = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.focusTV = null;
    target.title = null;
    target.gender = null;

    viewFocusTV.setOnClickListener(null);
    viewFocusTV = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
