/*
 * Forwards clicks that survive ButterKnife's debounce from its bound view to the activity's single
 * onClick method.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalSettingClickSix extends DebouncingOnClickListener {
    final PersonalSettingActivity_ViewBinding binding;
    final PersonalSettingActivity activity;

    PersonalSettingClickSix(PersonalSettingActivity_ViewBinding binding, PersonalSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The debouncing base suppresses further clicks until the main thread re-enables it, so
        // double taps invoke this only once.
        this.activity.onClick(view);
    }
}
