/*
 * Binds the result screen's four text fields plus Next into TreasureResultActivity, and hands
 * Back, Calculation and Next one shared listener that forwards to target.onClick, where the view
 * id decides what happens. The click views are kept so that unbind can detach the listener; unbind
 * clears everything once and throws if it is called again.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;

/**
 * Binds TreasureResultActivity's views and routes Back, Calculation and Next to onClick.
 */
public class TreasureResultActivity_ViewBinding implements Unbinder {
  private TreasureResultActivity target;

  private View backView;

  private View calculationView;

  private View nextView;

  public TreasureResultActivity_ViewBinding(final TreasureResultActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.Period, "field 'period'", TextView.class);
    target.resultNum = Utils.findRequiredViewAsType(source, R.id.ResultNum, "field 'resultNum'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.Phone, "field 'phone'", TextView.class);
    // A single listener instance serves all three views; Butter Knife's DebouncingOnClickListener
    // ignores further clicks until the one in progress has been let through, so a double tap
    // reaches onClick once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.Calculation, "method 'onClick'");
    calculationView = view;
    view.setOnClickListener(listener);
    // Next is the only click view also stored in an activity field, because the activity changes
    // its visibility.
    view = Utils.findRequiredView(source, R.id.Next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.Next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    TreasureResultActivity target = this.target;
    // Checking and then nulling target first makes a second unbind throw instead of failing on the
    // nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.period = null;
    target.resultNum = null;
    target.phone = null;
    target.next = null;

    // Detaching the shared listener from each view drops the views' path back to the activity
    // through the listener.
    backView.setOnClickListener(null);
    backView = null;
    calculationView.setOnClickListener(null);
    calculationView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
