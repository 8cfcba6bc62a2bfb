package com.braratia.cn.Fragment;

import android.view.View;

/**
 * A tap on an amount selects it: its position is the view's tag.
 */
class RangeTagClickListener implements View.OnClickListener {
  final ExchangeRecordFragment fragment;

  RangeTagClickListener(ExchangeRecordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    int index = (Integer) view.getTag();
    fragment.previousIndex = index;
    fragment.selectedIndex = index;
    fragment.selectRange(index);
  }
}
