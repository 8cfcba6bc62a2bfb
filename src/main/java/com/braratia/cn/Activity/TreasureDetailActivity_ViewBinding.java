/*
 * Looks up the detail screen's views in the source view and stores them in the activity's fields,
 * then attaches a separate listener object to each tappable view and keeps that view in a field of
 * its own. The constructor needs the layout already set, because every lookup here is required: a
 * missing id or a view of the wrong class makes the Utils call throw with the quoted description.
 * unbind undoes both halves exactly once, nulling the activity's fields and detaching each
 * listener; a second call throws IllegalStateException.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;
import com.braratia.cn.View.RecyclerViewBanner;

/**
 * Binds TreasureDetailActivity's views and routes its six taps to onClick.
 */
public class TreasureDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is what marks the binding as already
   * cleared.
   */
  private TreasureDetailActivity target;

  /**
   * This and the click views below are held only so that unbind can remove their listeners; of
   * them, the activity has fields for Next and LastResult alone.
   */
  private View backView;

  private View nextView;

  private View recordView;

  private View myNumberView;

  private View lastResultView;

  private View calculationView;

  public TreasureDetailActivity_ViewBinding(final TreasureDetailActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields are bound first; each findRequiredViewAsType both finds the view by id and
    // checks its class against the one given.
    target.recyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'recyclerViewBanner'", RecyclerViewBanner.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.Period, "field 'period'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.Money, "field 'price'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'progressBar'", ProgressBar.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.Count, "field 'count'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.Tip, "field 'tip'", TextView.class);
    target.resultNum = Utils.findRequiredViewAsType(source, R.id.ResultNum, "field 'resultNum'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.Phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new TreasureDetailClickListener1(this, target));
    // Next is both a field and a click target: the view is found once, cast into the activity's
    // field, then given its listener, so field and listener share one view.
    view = Utils.findRequiredView(source, R.id.Next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.Next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new TreasureDetailClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.Record, "method 'onClick'");
    recordView = view;
    view.setOnClickListener(new TreasureDetailClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.MyNumber, "method 'onClick'");
    myNumberView = view;
    view.setOnClickListener(new TreasureDetailClickListener4(this, target));
    // LastResult follows the same pattern as Next, but is cast to LinearLayout rather than
    // TextView.
    view = Utils.findRequiredView(source, R.id.LastResult, "field 'lastResult' and method 'onClick'");
    target.lastResult = Utils.castView(view, R.id.LastResult, "field 'lastResult'", LinearLayout.class);
    lastResultView = view;
    view.setOnClickListener(new TreasureDetailClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.Calculation, "method 'onClick'");
    calculationView = view;
    view.setOnClickListener(new TreasureDetailClickListener6(this, target));
  }

  @Override
  public void unbind() {
    TreasureDetailActivity target = this.target;
    // target is copied to a local, checked and nulled before anything is cleared, so a repeated
    // unbind throws here instead of failing on the already nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewBanner = null;
    target.title = null;
    target.period = null;
    target.price = null;
    target.progressBar = null;
    target.count = null;
    target.tip = null;
    target.next = null;
    target.lastResult = null;
    target.resultNum = null;
    target.phone = null;

    // Listeners are detached before the view references are dropped, so the views stop holding
    // listener objects that reach this binding and the activity.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    myNumberView.setOnClickListener(null);
    myNumberView = null;
    lastResultView.setOnClickListener(null);
    lastResultView = null;
    calculationView.setOnClickListener(null);
    calculationView = null;
  }
}
