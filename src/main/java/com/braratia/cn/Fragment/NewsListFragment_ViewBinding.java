/*
 * Connects NewsListFragment to its layout by looking up the list, refresh layout, loading image
 * and tip text by id into the fragment's fields. Each lookup fails with the quoted field name if
 * the view is missing. unbind nulls the four fields once; calling it again throws
 * IllegalStateException.
 */
package com.braratia.cn.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  @UiThread
  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loadingImage = Utils.findRequiredViewAsType(source, R.id.LoadingImage, "field 'loadingImage'", ImageView.class);
    target.tipShow = Utils.findRequiredViewAsType(source, R.id.TipShow, "field 'tipShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.loadingImage = null;
    target.tipShow = null;
  }
}
