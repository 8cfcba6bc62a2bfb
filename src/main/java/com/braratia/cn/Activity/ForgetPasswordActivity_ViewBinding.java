/*
 * Connects ForgetPasswordActivity's ButterKnife fields and click listeners to views in its
 * inflated layout, and undoes that wiring in unbind. The constructor fills the three edit fields
 * and two buttons and attaches a ForgetLoginClickListener to Login, GetCode and Back. The three
 * clickable views are also kept here so unbind can detach their listeners.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.Controller.ClearEditText;
import com.braratia.cn.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View loginView;

  private View getCodeView;

  private View backView;

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent or the view is not of the
    // given class, so layout and field types must match.
    target.phone = Utils.findRequiredViewAsType(source, R.id.Phone, "field 'phone'", ClearEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.Password, "field 'password'", ClearEditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.InputPassword, "field 'inputPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.Login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.Login, "field 'login'", Button.class);
    loginView = view;
    view.setOnClickListener(new ForgetLoginClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.GetCode, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.GetCode, "field 'getCode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new ForgetLoginClickListener(this, target));
    // Back has no field in the activity; backView is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new ForgetLoginClickListener(this, target));
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.password = null;
    target.inputPassword = null;
    target.login = null;
    target.getCode = null;

    loginView.setOnClickListener(null);
    loginView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
