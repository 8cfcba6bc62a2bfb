/*
 * Connects HomeFragment's view fields and four clickable views to a layout and disconnects them
 * again. The constructor finds each view in the given root and sets the click forwarders; unbind
 * clears the same fields and listeners so the fragment stops holding the views.
 */
package com.braratia.cn.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;
import com.braratia.cn.View.RecyclerViewBanner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View weekRankView;

  private View monthRankView;

  private View searchView;

  private View showMineView;

  /**
   * findRequiredViewAsType throws when a view id is absent or has another type, so a layout change
   * shows up as soon as the binding is built.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'recyclerViewBanner'", RecyclerViewBanner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.weekRankTV = Utils.findRequiredViewAsType(source, R.id.WeekRankTV, "field 'weekRankTV'", TextView.class);
    target.monthRankTV = Utils.findRequiredViewAsType(source, R.id.MonthRankTV, "field 'monthRankTV'", TextView.class);
    target.weekRankIcon = Utils.findRequiredViewAsType(source, R.id.WeekRankIcon, "field 'weekRankIcon'", TextView.class);
    target.monthRankIcon = Utils.findRequiredViewAsType(source, R.id.MonthRankIcon, "field 'monthRankIcon'", TextView.class);
    // Each clickable view is kept in a field so unbind can remove its listener; each gets its own
    // forwarder class.
    view = Utils.findRequiredView(source, R.id.WeekRank, "method 'onClick'");
    weekRankView = view;
    view.setOnClickListener(new HomeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.MonthRank, "method 'onClick'");
    monthRankView = view;
    view.setOnClickListener(new HomeClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.Search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new HomeClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.ShowMine, "method 'onClick'");
    showMineView = view;
    view.setOnClickListener(new HomeClickListener4(this, target));
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.recyclerViewBanner = null;
    target.toolbar = null;
    target.weekRankTV = null;
    target.monthRankTV = null;
    target.weekRankIcon = null;
    target.monthRankIcon = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    weekRankView.setOnClickListener(null);
    weekRankView = null;
    monthRankView.setOnClickListener(null);
    monthRankView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    showMineView.setOnClickListener(null);
    showMineView = null;
  }
}
