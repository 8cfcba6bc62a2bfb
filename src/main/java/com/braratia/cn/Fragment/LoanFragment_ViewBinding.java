/*
 * Butter Knife binding for LoanFragment. The constructor finds the required MyWebView view in the
 * inflated layout and stores it in the fragment's field, and unbind clears that field and the
 * target.
 */
package com.braratia.cn.Fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class LoanFragment_ViewBinding implements Unbinder {
  private LoanFragment target;

  public LoanFragment_ViewBinding(LoanFragment target, View source) {
    this.target = target;

    target.wMyWebView = Utils.findRequiredViewAsType(source, R.id.MyWebView, "field 'wMyWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    LoanFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wMyWebView = null;
  }
}
