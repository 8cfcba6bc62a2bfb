/*
 * Click listener with ButterKnife debouncing that routes one bound view's clicks to the activity's
 * shared onClick.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalSettingClickOne extends DebouncingOnClickListener {
    final PersonalSettingActivity_ViewBinding binding;
    final PersonalSettingActivity activity;

    PersonalSettingClickOne(PersonalSettingActivity_ViewBinding binding, PersonalSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Only the first click before the base re-enables on the main thread reaches this line, so
        // quick repeated taps act once.
        this.activity.onClick(view);
    }
}
