/*
 * Connects CalculationDetailActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's bound fields and attaches click listeners to the arrow and back
 * views. unbind reverses this. unbind may run only once, and a second call throws because target
 * is already null.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class CalculationDetailActivity_ViewBinding implements Unbinder {
  private CalculationDetailActivity target;

  private View arrowView;

  private View backView;

  public CalculationDetailActivity_ViewBinding(final CalculationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or has the wrong type,
    // and the quoted text names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.aNum = Utils.findRequiredViewAsType(source, R.id.ANum, "field 'aNum'", TextView.class);
    target.dataList = Utils.findRequiredViewAsType(source, R.id.DataList, "field 'dataList'", ListView.class);
    target.bNum = Utils.findRequiredViewAsType(source, R.id.BNum, "field 'bNum'", TextView.class);
    target.resultNum = Utils.findRequiredViewAsType(source, R.id.ResultNum, "field 'resultNum'", TextView.class);
    // The arrow is both a field and a click target, so it is fetched once, cast for the field and
    // kept in arrowView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.Arrow, "field 'arrow' and method 'onClick'");
    target.arrow = Utils.castView(view, R.id.Arrow, "field 'arrow'", TextView.class);
    arrowView = view;
    view.setOnClickListener(new CalculationDetailClickListenerA(this, target));
    target.timeTip = Utils.findRequiredViewAsType(source, R.id.TimeTip, "field 'timeTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new CalculationDetailClickListenerB(this, target));
  }

  @Override
  public void unbind() {
    CalculationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.aNum = null;
    target.dataList = null;
    target.bNum = null;
    target.resultNum = null;
    target.arrow = null;
    target.timeTip = null;

    arrowView.setOnClickListener(null);
    arrowView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
