/*
 * Connects MyTopicActivity's annotated view fields and its onClick handler to views of the
 * inflated layout, and undoes that on unbind. The constructor looks up four views into the
 * target's fields and attaches debouncing click listeners on Back and Commit, both calling
 * target.onClick. unbind clears those fields and listeners and throws if called a second time.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class MyTopicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private MyTopicActivity target;

  private View backView;

  private View commitView;

  public MyTopicActivity_ViewBinding(final MyTopicActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing from the
    // layout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.MySwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.MyRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.NoContent, "field 'noContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores a second tap that arrives while the first is still being
    // handled, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyTopicActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.title = null;
    target.noContent = null;

    // Listeners are removed so the views no longer reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
