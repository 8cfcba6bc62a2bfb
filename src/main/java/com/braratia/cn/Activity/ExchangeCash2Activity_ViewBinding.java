/*
 * Binds ExchangeCash2Activity's six TextView fields to views in source and attaches click
 * listeners to six views, each listener holding this binding and the activity. Three of the
 * clickable views, ExchangeCashTV, ExchangeRecordTV and RightContent, are also fields. Back,
 * WeekRank and MonthRank are only click targets and are kept so unbind can clear their listeners.
 * unbind nulls the fields, removes every listener and throws if it is called again.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class ExchangeCash2Activity_ViewBinding implements Unbinder {
  private ExchangeCash2Activity target;

  private View exchangeCashView;

  private View exchangeRecordView;

  private View rightContentView;

  private View backView;

  private View weekRankView;

  private View monthRankView;

  public ExchangeCash2Activity_ViewBinding(ExchangeCash2Activity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View so the same instance serves as both the cast field and the
    // stored click target.
    view = Utils.findRequiredView(source, R.id.ExchangeCashTV, "field 'exchangeCashTV' and method 'onClick'");
    target.exchangeCashTV = Utils.castView(view, R.id.ExchangeCashTV, "field 'exchangeCashTV'", TextView.class);
    exchangeCashView = view;
    view.setOnClickListener(new ExchangeCash2ClickListenerA(this, target));
    view = Utils.findRequiredView(source, R.id.ExchangeRecordTV, "field 'exchangeRecordTV' and method 'onClick'");
    target.exchangeRecordTV = Utils.castView(view, R.id.ExchangeRecordTV, "field 'exchangeRecordTV'", TextView.class);
    exchangeRecordView = view;
    view.setOnClickListener(new ExchangeCash2ClickListenerB(this, target));
    view = Utils.findRequiredView(source, R.id.RightContent, "field 'rightContent' and method 'onClick'");
    target.rightContent = Utils.castView(view, R.id.RightContent, "field 'rightContent'", TextView.class);
    rightContentView = view;
    view.setOnClickListener(new ExchangeCash2ClickListenerC(this, target));
    // The icons and the title are view-only fields and get no listener.
    target.exchangeCashIcon = Utils.findRequiredViewAsType(source, R.id.ExchangeCashIcon, "field 'exchangeCashIcon'", TextView.class);
    target.exchangeRecordIcon = Utils.findRequiredViewAsType(source, R.id.ExchangeRecordIcon, "field 'exchangeRecordIcon'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new ExchangeCash2ClickListenerD(this, target));
    view = Utils.findRequiredView(source, R.id.WeekRank, "method 'onClick'");
    weekRankView = view;
    view.setOnClickListener(new ExchangeCash2ClickListenerE(this, target));
    view = Utils.findRequiredView(source, R.id.MonthRank, "method 'onClick'");
    monthRankView = view;
    view.setOnClickListener(new ExchangeCash2ClickListenerF(this, target));
  }

  @Override
  public void unbind() {
    ExchangeCash2Activity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeCashTV = null;
    target.exchangeRecordTV = null;
    target.rightContent = null;
    target.exchangeCashIcon = null;
    target.exchangeRecordIcon = null;
    target.title = null;

    // Removing each listener releases its reference to the activity.
    exchangeCashView.setOnClickListener(null);
    exchangeCashView = null;
    exchangeRecordView.setOnClickListener(null);
    exchangeRecordView = null;
    rightContentView.setOnClickListener(null);
    rightContentView = null;
    backView.setOnClickListener(null);
    backView = null;
    weekRankView.setOnClickListener(null);
    weekRankView = null;
    monthRankView.setOnClickListener(null);
    monthRankView = null;
  }
}
