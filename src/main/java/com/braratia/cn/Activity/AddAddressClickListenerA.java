/*
 * Forwards each click on a view bound for the add-address screen to that activity's onClick, after
 * ButterKnife's debouncing base has dropped rapid repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddAddressClickListenerA extends DebouncingOnClickListener {
  final AddAddressActivity_ViewBinding binding;
  final AddAddressActivity activity;

  AddAddressClickListenerA(AddAddressActivity_ViewBinding binding, AddAddressActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
