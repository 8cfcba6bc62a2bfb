/*
 * Binds MainActivity's twelve view fields to their views by resource id and clears them again on
 * unbind. The constructor looks up each id under source and casts the view to the field's type.
 * findRequiredViewAsType throws when a view is missing or of another type, and the quoted field
 * name appears in its error message. unbind nulls every bound field so the activity no longer
 * holds the views, then drops its own target. Each field set here must match an @BindView
 * declaration in MainActivity.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainActivity_Llayouts = Utils.findRequiredViewAsType(source, R.id.MainActivity_Llayouts, "field 'mainActivity_Llayouts'", LinearLayout.class);
    target.firtPage = Utils.findRequiredViewAsType(source, R.id.FirstPage, "field 'firtPage'", ImageView.class);
    target.workOrder = Utils.findRequiredViewAsType(source, R.id.WorkOrder, "field 'workOrder'", ImageView.class);
    target.plan = Utils.findRequiredViewAsType(source, R.id.Plan, "field 'plan'", ImageView.class);
    target.firstPage_Tip = Utils.findRequiredViewAsType(source, R.id.FirstPage_Tip, "field 'firstPage_Tip'", TextView.class);
    target.workOrder_Tip = Utils.findRequiredViewAsType(source, R.id.WorkOrder_Tip, "field 'workOrder_Tip'", TextView.class);
    target.plan_Tip = Utils.findRequiredViewAsType(source, R.id.Plan_Tip, "field 'plan_Tip'", TextView.class);
    target.sign_Tip = Utils.findRequiredViewAsType(source, R.id.Sign_Tip, "field 'sign_Tip'", TextView.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.Sign, "field 'sign'", ImageView.class);
    target.topic = Utils.findRequiredViewAsType(source, R.id.Goretan, "field 'topic'", ImageView.class);
    target.topic_Tip = Utils.findRequiredViewAsType(source, R.id.Goretan_Tip, "field 'topic_Tip'", TextView.class);
    target.showHideGold = Utils.findRequiredViewAsType(source, R.id.ShowHideGold, "field 'showHideGold'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainActivity_Llayouts = null;
    target.firtPage = null;
    target.workOrder = null;
    target.plan = null;
    target.firstPage_Tip = null;
    target.workOrder_Tip = null;
    target.plan_Tip = null;
    target.sign_Tip = null;
    target.sign = null;
    target.topic = null;
    target.topic_Tip = null;
    target.showHideGold = null;
  }
}
