/*
 * Binds CommonSettingActivity's title and quit fields. It also attaches click listeners to the
 * Quit, PhoneRlayout, PrivateProtocol and Back views, keeping each clickable view so unbind can
 * remove its listener. unbind nulls the fields and listeners and throws on a second call.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class CommonSettingActivity_ViewBinding implements Unbinder {
  private CommonSettingActivity target;

  private View quitView;

  private View phoneLayoutView;

  private View privateProtocolView;

  private View backView;

  public CommonSettingActivity_ViewBinding(final CommonSettingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    // Quit is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.Quit, "field 'quit' and method 'onClick'");
    target.quit = Utils.castView(view, R.id.Quit, "field 'quit'", TextView.class);
    quitView = view;
    view.setOnClickListener(new CommonSettingClickListenerA(this, target));
    view = Utils.findRequiredView(source, R.id.PhoneRlayout, "method 'onClick'");
    phoneLayoutView = view;
    view.setOnClickListener(new CommonSettingClickListenerB(this, target));
    view = Utils.findRequiredView(source, R.id.PrivateProtocol, "method 'onClick'");
    privateProtocolView = view;
    view.setOnClickListener(new CommonSettingClickListenerC(this, target));
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new CommonSettingClickListenerD(this, target));
  }

  @Override
  public void unbind() {
    // target is copied to a local so the field can be nulled first while the activity's fields are
    // still cleared through the local.
    CommonSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.quit = null;

    quitView.setOnClickListener(null);
    quitView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    privateProtocolView.setOnClickListener(null);
    privateProtocolView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
