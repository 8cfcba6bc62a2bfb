/*
 * Connects NewsFragment to its layout. The constructor looks up the list and refresh views by id
 * into the fragment's fields and puts click listeners on the Search and ShowMine views, keeping
 * those two views so unbind can take the listeners off again. unbind clears every field it set and
 * works once; a second call throws IllegalStateException.
 */
package com.braratia.cn.Fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  private View searchView;

  private View showMineView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is missing, the error names the field given in the quoted text.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.Search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new NewsFragmentClickListener1(this,target));
    view = Utils.findRequiredView(source, R.id.ShowMine, "method 'onClick'");
    showMineView = view;
    view.setOnClickListener(new NewsFragmentClickListener2(this,target));
  }


  @Override
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    searchView.setOnClickListener(null);
    searchView = null;
    showMineView.setOnClickListener(null);
    showMineView = null;
  }
}
