package com.braratia.cn.Activity;

import com.braratia.cn.Controller.CustomDatePicker;

/** The picked birthday: the picker gives "yyyy-MM-dd HH:mm", the profile keeps the date. */
class BirthdayPickedListener implements CustomDatePicker.ResultHandler {
    final PersonalSettingActivity activity;

    BirthdayPickedListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String time) {
        this.activity.birthday.setText(time.split(" ")[0]);
    }
}
