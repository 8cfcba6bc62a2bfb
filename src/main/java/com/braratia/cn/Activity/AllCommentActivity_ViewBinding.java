/*
 * Connects AllCommentActivity's title, recyclerView, swipeRefreshLayout and noContent fields to
 * layout views by id. Clicks on the Back view go through a listener built with this binding and
 * the activity. unbind nulls those fields and detaches the listener. It may be called only once: a
 * second call throws IllegalStateException.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class AllCommentActivity_ViewBinding implements Unbinder {
  private AllCommentActivity target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View backView;

  public AllCommentActivity_ViewBinding(final AllCommentActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.NoContent, "field 'noContent'", LinearLayout.class);
    // The description string names the bound method and is used in the error raised when the Back
    // view is missing.
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new AllCommentClickListener(this, target));
  }

  @Override
  public void unbind() {
    AllCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.noContent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
