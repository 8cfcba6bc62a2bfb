/*
 * Debounced listener that relays accepted clicks on its bound view to
 * PersonalSettingActivity.onClick, which receives the originating view.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalSettingClickThree extends DebouncingOnClickListener {
    final PersonalSettingActivity_ViewBinding binding;
    final PersonalSettingActivity activity;

    PersonalSettingClickThree(PersonalSettingActivity_ViewBinding binding, PersonalSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Clicks made before the base class re-enables on the next main-thread pass are dropped,
        // so fast taps trigger one call.
        this.activity.onClick(view);
    }
}
