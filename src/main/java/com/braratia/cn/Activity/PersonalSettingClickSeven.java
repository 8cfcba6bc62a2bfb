/*
 * Debounced click listener for another bound view on the settings screen; accepted clicks go
 * straight to the activity's onClick handler.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalSettingClickSeven extends DebouncingOnClickListener {
    final PersonalSettingActivity_ViewBinding binding;
    final PersonalSettingActivity activity;

    PersonalSettingClickSeven(PersonalSettingActivity_ViewBinding binding, PersonalSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Repeat taps before the debouncing base re-enables itself are swallowed, so the handler
        // runs once per burst of clicks.
        this.activity.onClick(view);
    }
}
