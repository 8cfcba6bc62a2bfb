/*
 * Binds ExchangeCashActivity's annotated fields to views in its layout and routes clicks on four
 * views to its onClick. The constructor looks up each required view by id, fails if one is missing
 * or of the wrong type, and wraps the clickable ones in debouncing listeners. The four clickable
 * views are kept so that unbind can detach their listeners after it nulls every bound field;
 * unbinding twice throws.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class ExchangeCashActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private ExchangeCashActivity target;

  private View exchangeCashView;

  private View rightContentView;

  private View backView;

  private View getCodeView;

  /**
   * The text passed with each lookup names the field or method, so a missing-view error points at
   * the binding that needed it.
   */
  public ExchangeCashActivity_ViewBinding(final ExchangeCashActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.One, "field 'one'", TextView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.Two, "field 'two'", TextView.class);
    target.thirty = Utils.findRequiredViewAsType(source, R.id.Thirty, "field 'thirty'", TextView.class);
    target.fifty = Utils.findRequiredViewAsType(source, R.id.Fifty, "field 'fifty'", TextView.class);
    target.hundred = Utils.findRequiredViewAsType(source, R.id.Hundred, "field 'hundred'", TextView.class);
    target.thousand = Utils.findRequiredViewAsType(source, R.id.Thousand, "field 'thousand'", TextView.class);
    // ExchangeCash needs both a field and a click route, so it is looked up once as a plain view,
    // then cast for the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.ExchangeCash, "field 'exchangeCash' and method 'onClick'");
    target.exchangeCash = Utils.castView(view, R.id.ExchangeCash, "field 'exchangeCash'", Button.class);
    exchangeCashView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one, which limits double taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bankNo = Utils.findRequiredViewAsType(source, R.id.BankNo, "field 'bankNo'", EditText.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.BankName, "field 'bankName'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.Name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.Phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.Code, "field 'code'", EditText.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.Balance, "field 'balance'", TextView.class);
    target.frozenBalance = Utils.findRequiredViewAsType(source, R.id.FrozenBalance, "field 'frozenBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.RightContent, "field 'rightContent' and method 'onClick'");
    target.rightContent = Utils.castView(view, R.id.RightContent, "field 'rightContent'", TextView.class);
    rightContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and GetCode have no bound field, only the click route, so only the view reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.GetCode, "method 'onClick'");
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeCashActivity target = this.target;
    // Reading target into a local first lets the null check reject a second call before anything
    // is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.one = null;
    target.two = null;
    target.thirty = null;
    target.fifty = null;
    target.hundred = null;
    target.thousand = null;
    target.exchangeCash = null;
    target.bankNo = null;
    target.bankName = null;
    target.name = null;
    target.phone = null;
    target.code = null;
    target.balance = null;
    target.frozenBalance = null;
    target.rightContent = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which capture target.
    exchangeCashView.setOnClickListener(null);
    exchangeCashView = null;
    rightContentView.setOnClickListener(null);
    rightContentView = null;
    backView.setOnClickListener(null);
    backView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
  }
}
