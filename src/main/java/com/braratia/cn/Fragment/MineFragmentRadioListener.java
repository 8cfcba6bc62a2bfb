package com.braratia.cn.Fragment;

import android.widget.RadioGroup;

/** Keeps which server the switch dialog has checked: the index of the checked button. */
class MineFragmentRadioListener implements RadioGroup.OnCheckedChangeListener {
    final MineFragment fragment;

    MineFragmentRadioListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.fragment.helpType = group.indexOfChild(group.findViewById(checkedId));
    }
}
