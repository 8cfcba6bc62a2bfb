/*
 * Binds RegisterActivity's phone, password, confirmation and checkbox fields from the layout. It
 * attaches a separate listener object, built with this binding and the target, to each of the
 * Close, Register and Protocol views. unbind nulls the fields and detaches all three listeners.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;
    /**
     * Each clickable view has its own field so unbind can remove exactly the listener set on it.
     */
    private View closeView;
    private View registerView;
    private View protocolView;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.phone = Utils.findRequiredViewAsType(source, R.id.Phone, "field 'phone'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.Password, "field 'password'", EditText.class);
        target.secondPassword = Utils.findRequiredViewAsType(source, R.id.SecondPassword, "field 'secondPassword'", EditText.class);
        // A missing id or wrong view type makes construction throw, with the quoted field name in
        // the message.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.Close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new RegisterClickOne(this, target));
        view = Utils.findRequiredView(source, R.id.Register, "method 'onClick'");
        registerView = view;
        view.setOnClickListener(new RegisterClickTwo(this, target));
        view = Utils.findRequiredView(source, R.id.Protocol, "method 'onClick'");
        protocolView = view;
        view.setOnClickListener(new RegisterClickThree(this, target));
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // After the first unbind, target is null, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.phone = null;
        target.password = null;
        target.secondPassword = null;
        target.checkBox = null;

        // Detaching each listener removes the views' references to the target held through those
        // listeners.
        closeView.setOnClickListener(null);
        closeView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
    }
}
