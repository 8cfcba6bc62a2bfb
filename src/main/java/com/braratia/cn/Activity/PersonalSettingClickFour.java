/*
 * Forwards debounced clicks from one bound view of the personal settings screen into the
 * activity's common onClick method.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalSettingClickFour extends DebouncingOnClickListener {
    final PersonalSettingActivity_ViewBinding binding;
    final PersonalSettingActivity activity;

    PersonalSettingClickFour(PersonalSettingActivity_ViewBinding binding, PersonalSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The base class drops clicks made before it re-enables on the next main-thread pass, so
        // the activity sees one call per tap burst.
        this.activity.onClick(view);
    }
}
