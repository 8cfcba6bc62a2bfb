/*
 * Looks up the share screen's views by id, stores them in the activity's fields, and routes clicks
 * on both channel layouts and on OK to the activity's single onClick method through debouncing
 * listeners. unbind reverses this by clearing the fields and listeners, and it can succeed only
 * once.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class ExchangeShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private ExchangeShareActivity target;

  private View facebookLLayoutView;

  private View whatsAppView;

  /**
   * The OK view has no field on the activity; this reference exists only so unbind can detach its
   * listener.
   */
  private View okView;

  public ExchangeShareActivity_ViewBinding(final ExchangeShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the message names the
    // field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.FacebookLLayout, "field 'facebookLLayout' and method 'onClick'");
    target.facebookLLayout = Utils.castView(view, R.id.FacebookLLayout, "field 'facebookLLayout'", LinearLayout.class);
    facebookLLayoutView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.WhatsApp, "field 'whatsApp' and method 'onClick'");
    target.whatsApp = Utils.castView(view, R.id.WhatsApp, "field 'whatsApp'", LinearLayout.class);
    whatsAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // money has no click handler, so it is only found and cast.
    target.money = Utils.findRequiredViewAsType(source, R.id.Money, "field 'money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.OK, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeShareActivity target = this.target;
    // Guards against a second call, which would otherwise dereference fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facebookLLayout = null;
    target.whatsApp = null;
    target.money = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that capture the activity.
    facebookLLayoutView.setOnClickListener(null);
    facebookLLayoutView = null;
    whatsAppView.setOnClickListener(null);
    whatsAppView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
