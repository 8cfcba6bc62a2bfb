/*
 * Connects ExchangeGoldActivity's annotated fields to the views of the given layout root and
 * routes six clickable views to its onClick. The constructor looks up every view by id, fails at
 * once if any is missing or of the wrong type, and keeps the clickable views so that unbind can
 * detach their listeners. unbind clears the activity's fields and those listeners, and can run
 * only once per binding.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;

/**
 * Holds the target and the clickable views between binding and unbinding.
 */
public class ExchangeGoldActivity_ViewBinding implements Unbinder {
  private ExchangeGoldActivity target;

  private View exchangeView;

  private View exchangeLeftView;

  private View exchangeRightView;

  private View changeBalanceView;

  private View activityBalanceView;

  private View backView;

  /**
   * Field order follows the layout lookups; each clickable view is stored before its listener is
   * attached.
   */
  public ExchangeGoldActivity_ViewBinding(final ExchangeGoldActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field when the id is absent from the layout or its view has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.gold = Utils.findRequiredViewAsType(source, R.id.Gold, "field 'gold'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.Balance, "field 'balance'", TextView.class);
    target.balanceTip = Utils.findRequiredViewAsType(source, R.id.BalanceTip, "field 'balanceTip'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.Rate, "field 'rate'", TextView.class);
    target.rateTip = Utils.findRequiredViewAsType(source, R.id.RateTip, "field 'rateTip'", TextView.class);
    target.goldNum = Utils.findRequiredViewAsType(source, R.id.GoldNum, "field 'goldNum'", EditText.class);
    // The view is looked up once and reused both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.Exchange, "field 'exchange' and method 'onClick'");
    target.exchange = Utils.castView(view, R.id.Exchange, "field 'exchange'", TextView.class);
    exchangeView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to the activity's
    // onClick, which dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ExchangeLeft, "field 'exchangeLeft' and method 'onClick'");
    target.exchangeLeft = Utils.castView(view, R.id.ExchangeLeft, "field 'exchangeLeft'", TextView.class);
    exchangeLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ExchangeRight, "field 'exchangeRight' and method 'onClick'");
    target.exchangeRight = Utils.castView(view, R.id.ExchangeRight, "field 'exchangeRight'", TextView.class);
    exchangeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goldNumUnit = Utils.findRequiredViewAsType(source, R.id.GoldNumUnit, "field 'goldNumUnit'", TextView.class);
    target.rateUnit = Utils.findRequiredViewAsType(source, R.id.RateUnit, "field 'rateUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ChangeBalance, "field 'changeBalance' and method 'onClick'");
    target.changeBalance = Utils.castView(view, R.id.ChangeBalance, "field 'changeBalance'", LinearLayout.class);
    changeBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.changeBalanceTV = Utils.findRequiredViewAsType(source, R.id.ChangeBalanceTV, "field 'changeBalanceTV'", TextView.class);
    target.changeBalanceIcon = Utils.findRequiredViewAsType(source, R.id.ChangeBalanceIcon, "field 'changeBalanceIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ActivityBalance, "field 'activityBalance' and method 'onClick'");
    target.activityBalance = Utils.castView(view, R.id.ActivityBalance, "field 'activityBalance'", LinearLayout.class);
    activityBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityBalanceTV = Utils.findRequiredViewAsType(source, R.id.ActivityBalanceTV, "field 'activityBalanceTV'", TextView.class);
    target.activityBalanceIcon = Utils.findRequiredViewAsType(source, R.id.ActivityBalanceIcon, "field 'activityBalanceIcon'", TextView.class);
    // Back has no field on the activity; only its listener is kept, for removal in unbind.
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field and detaches each listener so the views no longer call into the
   * activity.
   */
  @Override
  public void unbind() {
    ExchangeGoldActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.gold = null;
    target.balance = null;
    target.balanceTip = null;
    target.rate = null;
    target.rateTip = null;
    target.goldNum = null;
    target.exchange = null;
    target.exchangeLeft = null;
    target.exchangeRight = null;
    target.goldNumUnit = null;
    target.rateUnit = null;
    target.changeBalance = null;
    target.changeBalanceTV = null;
    target.changeBalanceIcon = null;
    target.activityBalance = null;
    target.activityBalanceTV = null;
    target.activityBalanceIcon = null;

    // Uses the views stored in the constructor, since the activity's own fields are already null
    // by this point.
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    exchangeLeftView.setOnClickListener(null);
    exchangeLeftView = null;
    exchangeRightView.setOnClickListener(null);
    exchangeRightView = null;
    changeBalanceView.setOnClickListener(null);
    changeBalanceView = null;
    activityBalanceView.setOnClickListener(null);
    activityBalanceView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
