/*
 * Wires LoginActivity's annotated fields and click handlers to views in its layout, and undoes
 * that in unbind. The constructor looks up each id in the given root view, casts the typed ones,
 * and gives every clickable view its own LoginClickListener built from this binding and the
 * activity. It keeps the clickable views so unbind can remove their listeners; unbind may run only
 * once.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.Controller.ClearEditText;
import com.braratia.cn.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which clears it first so a second call fails fast.
     */
    private LoginActivity target;

    private View loginView;
    private View getCodeView;
    private View backView;
    private View registerView;
    private View protocolView;
    private View loginFinishView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and its typed form throw IllegalStateException when the id is missing
        // from the layout; the quoted text names the field in that message.
        target.phone = Utils.findRequiredViewAsType(source, R.id.Phone, "field 'phone'", ClearEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.Password, "field 'password'", ClearEditText.class);
        target.inputPassword = Utils.findRequiredViewAsType(source, R.id.InputPassword, "field 'inputPassword'", ClearEditText.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.Login, "field 'login' and method 'onClick'");
        target.login = Utils.castView(view, R.id.Login, "field 'login'", Button.class);
        loginView = view;
        view.setOnClickListener(new LoginClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.GetCode, "field 'getCode' and method 'onClick'");
        target.getCode = Utils.castView(view, R.id.GetCode, "field 'getCode'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new LoginClickListener(this, target));

        // Back, Register, Protocol and LoginFinish have no field on the activity, only a click
        // listener, so they are kept here solely for unbind.
        view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new LoginClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.Register, "method 'onClick'");
        registerView = view;
        view.setOnClickListener(new LoginClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.Protocol, "method 'onClick'");
        protocolView = view;
        view.setOnClickListener(new LoginClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.LoginFinish, "method 'onClick'");
        loginFinishView = view;
        view.setOnClickListener(new LoginClickListener(this, target));
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws instead of reaching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to the views.
        target.phone = null;
        target.password = null;
        target.inputPassword = null;
        target.checkBox = null;
        target.login = null;
        target.getCode = null;

        // Removing each listener detaches this binding and the activity from the views.
        loginView.setOnClickListener(null);
        loginView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;

        backView.setOnClickListener(null);
        backView = null;

        registerView.setOnClickListener(null);
        registerView = null;

        protocolView.setOnClickListener(null);
        protocolView = null;

        loginFinishView.setOnClickListener(null);
        loginFinishView = null;
    }
}
