/*
 * Copies the label of the checked help-type radio button into the feedback activity's category
 * field each time the group's selection changes.
 */
package com.braratia.cn.Activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class CustomFeedbackHelpTypeListener implements RadioGroup.OnCheckedChangeListener {
  final CustomFeedbackActivity activity;

  CustomFeedbackHelpTypeListener(CustomFeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The id is read back from the activity's helpType group rather than taken from checkedId.
    RadioButton tempButton = (RadioButton)this.activity.findViewById(this.activity.helpType.getCheckedRadioButtonId());
    this.activity.category = tempButton.getText().toString();
  }
}
