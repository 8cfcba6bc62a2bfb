/*
 * Connects LoanActivity's WebView, title and background image fields to views in the inflated
 * layout, and sends Back clicks to the activity's onClick. unbind clears those fields and the
 * click listener.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class LoanActivity_ViewBinding implements Unbinder {
  private LoanActivity target;

  private View backView;

  public LoanActivity_ViewBinding(final LoanActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.Loan is missing or is not a WebView, naming the field 'loan' in the message.
    target.loan = Utils.findRequiredViewAsType(source, R.id.Loan, "field 'loan'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.tempBg = Utils.findRequiredViewAsType(source, R.id.TempBg, "field 'tempBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    // Repeat clicks arriving in quick succession are dropped by the debouncing listener before
    // they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once: target is cleared first, so a second call throws.
    LoanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the reference is cleared here. The WebView itself is destroyed in
    // LoanActivity.onDestroy.
    target.loan = null;
    target.title = null;
    target.tempBg = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
