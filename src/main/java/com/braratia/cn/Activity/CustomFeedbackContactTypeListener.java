/*
 * Keeps the feedback activity's chosen contact type in step with its radio group: on each change
 * it stores the checked button's label text.
 */
package com.braratia.cn.Activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class CustomFeedbackContactTypeListener implements RadioGroup.OnCheckedChangeListener {
  final CustomFeedbackActivity activity;

  CustomFeedbackContactTypeListener(CustomFeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The id is read back from the activity's contactType group rather than taken from checkedId.
    RadioButton tempButton = (RadioButton)this.activity.findViewById(this.activity.contactType.getCheckedRadioButtonId());
    this.activity.defaultContactType = tempButton.getText().toString();
  }
}
