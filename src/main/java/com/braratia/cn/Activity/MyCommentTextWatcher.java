/*
 * Keeps the comment text's length counter and submit button in step with the description field on
 * every edit.
 */
package com.braratia.cn.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.braratia.cn.R;

// to class MyCommentActivity
class MyCommentTextWatcher implements TextWatcher {
  final MyCommentActivity activity;

  MyCommentTextWatcher(MyCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // The count is read from the description field itself, not from the callback's arguments, so
    // it is always the full text length.
    String content = activity.description.getText().toString();
    int count = content.length();
    // Example: 12 characters shows "12/1000".
    activity.contentCount.setText (count + "/1000");

    // Any non-empty text enables ok and colors it my_invite_tip. Empty text disables it and colors
    // it custom_feedback3, so a blank comment cannot be submitted.
    if (count > 0) {
      activity.ok.setBackgroundColor (activity.getResources().getColor (R.color.my_invite_tip));
      activity.ok.setEnabled (true);
    } else {
      activity.ok.setBackgroundColor (activity.getResources().getColor (R.color.custom_feedback3));
      activity.ok.setEnabled (false);
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {

  }
}
