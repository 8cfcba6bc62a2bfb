/*
 * Passes debounced clicks from one bound settings view into the activity's shared onClick handler
 * without changing them.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalSettingClickTwo extends DebouncingOnClickListener {
    final PersonalSettingActivity_ViewBinding binding;
    final PersonalSettingActivity activity;

    PersonalSettingClickTwo(PersonalSettingActivity_ViewBinding binding, PersonalSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The debouncing base filters out repeated taps until the main thread re-enables it, so
        // this forwards one click per burst.
        this.activity.onClick(view);
    }
}
