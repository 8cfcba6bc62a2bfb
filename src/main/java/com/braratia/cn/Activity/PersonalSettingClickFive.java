/*
 * Debounced listener passing accepted clicks on its bound view to PersonalSettingActivity.onClick,
 * so one handler serves many views.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalSettingClickFive extends DebouncingOnClickListener {
    final PersonalSettingActivity_ViewBinding binding;
    final PersonalSettingActivity activity;

    PersonalSettingClickFive(PersonalSettingActivity_ViewBinding binding, PersonalSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Clicks arriving before the debouncing base re-enables itself never reach this call,
        // which keeps a double tap from acting twice.
        this.activity.onClick(view);
    }
}
