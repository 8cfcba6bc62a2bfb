/*
 * Binds the activity's addValue field to the WebView with id AddValue in the given layout, and
 * clears that field on unbind. Unbind may run only once: a second call finds target null and
 * throws IllegalStateException.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class AddValueActivity_ViewBinding implements Unbinder {
  private AddValueActivity target;

  public AddValueActivity_ViewBinding(AddValueActivity target, View source) {
    this.target = target;

    target.addValue = Utils.findRequiredViewAsType(source, R.id.AddValue, "field 'addValue'", WebView.class);
  }

  @Override
  public void unbind() {
    AddValueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addValue = null;
  }
}
