/*
 * Wires ParticipateActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields, and routes clicks on Next and Finish to onClick. unbind
 * reverses all of it. ButterKnife's findRequiredView throws if an id is missing from the layout,
 * so a missing view fails at bind time, not on first use.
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

public class ParticipateActivity_ViewBinding implements Unbinder {
    private ParticipateActivity target;

    private View viewFinish;

    private View viewNext;

    public ParticipateActivity_ViewBinding(final ParticipateActivity target, View source) {
        this.target = target;

        View view;
        target.noMoenyTip = Utils.findRequiredViewAsType(source, R.id.NoMoenyTip, "field 'noMoenyTip'", LinearLayout.class);
        target.moneyTip = Utils.findRequiredViewAsType(source, R.id.MoneyTip, "field 'moneyTip'", TextView.class);
        target.inputTimes = Utils.findRequiredViewAsType(source, R.id.InputTimes, "field 'inputTimes'", EditText.class);
        // Next is both a bound field and a click target, so a single lookup serves the field and
        // the listener.
        view = Utils.findRequiredView(source, R.id.Next, "field 'next' and method 'onClick'");
        target.next = Utils.castView(view, R.id.Next, "field 'next'", TextView.class);
        viewNext = view;
        // The debouncing listener drops a rapid repeat click, adding a guard against double bet
        // submission on top of the button's own disabling.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.Finish, "method 'onClick'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Works only once, since a second call finds target null and throws; it clears the activity's
     * fields and both listeners so the views no longer reference the activity.
     */
    @Override
    public void unbind() {
        ParticipateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noMoenyTip = null;
        target.moneyTip = null;
        target.inputTimes = null;
        target.next = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}
