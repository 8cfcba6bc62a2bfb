/*
 * Debounced click forwarder: a click that passes ButterKnife's debounce is handed unchanged to the
 * activity's onClick.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalSettingClickNine extends DebouncingOnClickListener {
    final PersonalSettingActivity_ViewBinding binding;
    final PersonalSettingActivity activity;

    PersonalSettingClickNine(PersonalSettingActivity_ViewBinding binding, PersonalSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view is passed through unchanged, so the activity can tell which bound control
        // fired; rapid repeat taps never get here.
        this.activity.onClick(view);
    }
}
