/*
 * Binds GoldCoinFragment's annotated fields and click targets to the inflated layout, and can undo
 * that binding. The constructor looks up each view by id and fails with a message naming the field
 * or method when a required view is missing or has the wrong type. It wires the four buttons to
 * target.onClick through debouncing listeners and keeps those button views so unbind can detach
 * them. Clearing target lets a second unbind be detected.
 */
package com.braratia.cn.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;
import com.braratia.cn.View.MyGridView;
import com.braratia.cn.View.RecyclerViewBanner;

public class GoldCoinFragment_ViewBinding implements Unbinder {
  private GoldCoinFragment target;

  /**
   * Each button view is held only so unbind can remove the listener attached here.
   */
  private View viewMyTreasure;

  private View viewLatestAnnouncement;

  private View viewRaiders;

  private View viewAllComment;

  public GoldCoinFragment_ViewBinding(final GoldCoinFragment target, View source) {
    this.target = target;

    View view;
    // Writes straight into the fragment's fields, which is why those fields are not private.
    target.dataList = Utils.findRequiredViewAsType(source, R.id.DataList, "field 'dataList'", MyGridView.class);
    target.treasureSV = Utils.findRequiredViewAsType(source, R.id.TreasureSV, "field 'treasureSV'", SwipeRefreshLayout.class);
    target.recyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'recyclerViewBanner'", RecyclerViewBanner.class);
    view = Utils.findRequiredView(source, R.id.MyTreasure, "method 'onClick'");
    viewMyTreasure = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All four buttons share one onClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LatestAnnouncement, "method 'onClick'");
    viewLatestAnnouncement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Raiders, "method 'onClick'");
    viewRaiders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.AllComment, "method 'onClick'");
    viewAllComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoldCoinFragment target = this.target;
    // A second call finds target already null and throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the fragment and its views
    // once unbound.
    target.dataList = null;
    target.treasureSV = null;
    target.recyclerViewBanner = null;

    viewMyTreasure.setOnClickListener(null);
    viewMyTreasure = null;
    viewLatestAnnouncement.setOnClickListener(null);
    viewLatestAnnouncement = null;
    viewRaiders.setOnClickListener(null);
    viewRaiders = null;
    viewAllComment.setOnClickListener(null);
    viewAllComment = null;
  }
}
