package com.braratia.cn.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.braratia.cn.R;

/**
 * Keeps the number of bets within what the user's gold pays for (maxTimes, once the gold is
 * known) and shows what they cost.
 */
class InputTextWatcher implements TextWatcher {
    final ParticipateActivity activity;

    InputTextWatcher(ParticipateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        long times = 0;
        try {
            times = Long.parseLong(s.toString());
        } catch (NumberFormatException e) {
            // empty: nothing to pay yet
        }
        if (activity.maxTimes > 0 && times > activity.maxTimes) {
            s.replace(0, s.length(), String.valueOf(activity.maxTimes));
            return;
        }
        activity.moneyTip.setText(activity.getString(R.string.participate_cost, String.valueOf(times * activity.price), activity.gold));
    }
}
