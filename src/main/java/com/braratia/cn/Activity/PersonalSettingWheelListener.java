/*
 * Wheel listener that stores each newly selected item's text in the activity's placeholder, where
 * PersonalSettingChoiceConfirm later reads it.
 */
package com.braratia.cn.Activity;

import com.braratia.cn.View.WheelView;

class PersonalSettingWheelListener extends WheelView.OnWheelViewListener {
    final PersonalSettingActivity activity;

    PersonalSettingWheelListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        this.activity.placeholder = item;
    }
}
