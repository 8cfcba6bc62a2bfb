/*
 * Binds PersonalInfoActivity's WebView field and routes clicks on Back to onClick through a
 * debouncing listener. unbind clears the field and the listener. If either id is missing from the
 * layout, findRequiredView throws during construction.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    private PersonalInfoActivity target;

    private View viewBack;

    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        View view;
        target.myWebView = Utils.findRequiredViewAsType(source, R.id.MyWebView, "field 'myWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only one call is allowed, since a second one sees target null and throws; it clears the
     * WebView field and the Back listener so the view drops its reference to the activity.
     */
    @Override
    public void unbind() {
        PersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myWebView = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
