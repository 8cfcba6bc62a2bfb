/*
 * Routes clicks on the Finish and My Number views to PaySuccessActivity.onClick through debouncing
 * listeners, and unbind removes them. No fields are bound, so unbind only clears the target and
 * the two listeners. A missing id in the layout makes findRequiredView throw during construction.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;

    private View viewFinish;

    private View viewMyNumber;

    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.Finish, "method 'onClick'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.MyNumber, "method 'onClick'");
        viewMyNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * A second call throws because target is already null; afterwards neither view keeps a
     * listener that points at the activity.
     */
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewMyNumber.setOnClickListener(null);
        viewMyNumber = null;
    }
}
