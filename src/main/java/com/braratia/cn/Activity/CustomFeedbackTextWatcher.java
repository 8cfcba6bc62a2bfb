/*
 * After every edit, whether typed, pasted or deleted, the label is filled from the
 * custom_feedback_count string with the current length, so an empty field shows 0.
 */
package com.braratia.cn.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.braratia.cn.R;

/** Counts the description's characters as it is typed. */
class CustomFeedbackTextWatcher implements TextWatcher {
    final CustomFeedbackActivity activity;

    CustomFeedbackTextWatcher(CustomFeedbackActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the text after the change matters, so the other two callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.contentCount.setText(this.activity.getString(R.string.custom_feedback_count, s.length()));
    }
}
