/*
 * Wires IncomeRankingActivity's annotated view fields and its onClick handler to the inflated
 * layout. The constructor looks up each required view by id, stores it in the matching field of
 * the target, and attaches a debouncing listener to Back, WeekRank and MonthRank that forwards to
 * target.onClick. unbind undoes all of this and throws if called a second time.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class IncomeRankingActivity_ViewBinding implements Unbinder {
  private IncomeRankingActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View backView;

  private View weekRankView;

  private View monthRankView;

  public IncomeRankingActivity_ViewBinding(final IncomeRankingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type, so a layout mismatch shows up as soon as the activity binds.
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.dataList = Utils.findRequiredViewAsType(source, R.id.DataList, "field 'dataList'", ListView.class);
    target.monthRankTV = Utils.findRequiredViewAsType(source, R.id.MonthRankTV, "field 'monthRankTV'", TextView.class);
    target.monthRankIcon = Utils.findRequiredViewAsType(source, R.id.MonthRankIcon, "field 'monthRankIcon'", TextView.class);
    target.weekRankTV = Utils.findRequiredViewAsType(source, R.id.WeekRankTV, "field 'weekRankTV'", TextView.class);
    target.weekRankIcon = Utils.findRequiredViewAsType(source, R.id.WeekRankIcon, "field 'weekRankIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on Back or a tab
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.WeekRank, "method 'onClick'");
    weekRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.MonthRank, "method 'onClick'");
    monthRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeRankingActivity target = this.target;
    // A null target means unbind already ran; target is cleared first so a repeated call fails
    // here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.dataList = null;
    target.monthRankTV = null;
    target.monthRankIcon = null;
    target.weekRankTV = null;
    target.weekRankIcon = null;

    backView.setOnClickListener(null);
    backView = null;
    weekRankView.setOnClickListener(null);
    weekRankView = null;
    monthRankView.setOnClickListener(null);
    monthRankView = null;
  }
}
