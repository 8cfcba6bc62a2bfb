/*
 * Binds LoginRealActivity's fields and click handlers to its layout and removes them in unbind.
 * The constructor resolves each id from the root view, sets the typed fields, and attaches a
 * separate LoginRealClickListener2 to each of the four clickable views. It keeps those views so
 * unbind can clear their listeners; unbind may be called only once.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.Controller.ClearEditText;
import com.braratia.cn.R;

public class LoginRealActivity_ViewBinding implements Unbinder {
    private LoginRealActivity target;

    private View loginView;
    private View backView;
    private View forgetPwdView;
    private View registerRealView;

    public LoginRealActivity_ViewBinding(final LoginRealActivity target, View source) {
        this.target = target;

        View view;
        target.phone = Utils.findRequiredViewAsType(source, R.id.Phone, "field 'phone'", ClearEditText.class);
        // The password field is looked up by the InputPassword id, matching the annotation on the
        // activity.
        target.password = Utils.findRequiredViewAsType(source, R.id.InputPassword, "field 'password'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.Login, "field 'login' and method 'onClick'");
        target.login = Utils.castView(view, R.id.Login, "field 'login'", Button.class);
        loginView = view;
        view.setOnClickListener(new LoginRealClickListener2(this, target));

        // Back, ForgetPwd and RegisterReal get listeners but no field on the activity, so they are
        // kept here only for unbind.
        view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new LoginRealClickListener2(this, target));
        view = Utils.findRequiredView(source, R.id.ForgetPwd, "method 'onClick'");
        forgetPwdView = view;
        view.setOnClickListener(new LoginRealClickListener2(this, target));
        view = Utils.findRequiredView(source, R.id.RegisterReal, "method 'onClick'");
        registerRealView = view;
        view.setOnClickListener(new LoginRealClickListener2(this, target));
    }

    @Override
    public void unbind() {
        LoginRealActivity target = this.target;
        // A second call throws, since the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phone = null;
        target.password = null;
        target.login = null;

        // Removing the listeners detaches the views from this binding and the activity.
        loginView.setOnClickListener(null);
        loginView = null;

        backView.setOnClickListener(null);
        backView = null;

        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;

        registerRealView.setOnClickListener(null);
        registerRealView = null;
    }
}
