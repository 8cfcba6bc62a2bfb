/*
 * Binds ExchangeCashRecordActivity's list, refresh layout, title and empty-state fields to views
 * by id, and routes debounced clicks on the Back view to its onClick. unbind nulls those fields
 * and detaches the Back listener; a second call throws because target is already null.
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

public class ExchangeCashRecordActivity_ViewBinding implements Unbinder {
  private ExchangeCashRecordActivity target;

  /**
   * Back has no bound field, so this reference is kept only so that unbind can remove its
   * listener.
   */
  private View backView;

  public ExchangeCashRecordActivity_ViewBinding(final ExchangeCashRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.NoContent, "field 'noContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    // Clicks are debounced, so a repeat that arrives before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeCashRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.title = null;
    target.noContent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
