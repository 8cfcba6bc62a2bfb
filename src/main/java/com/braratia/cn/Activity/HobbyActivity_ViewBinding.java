/*
 * Binds HobbyActivity's title and grid fields and attaches a HobbyClickListener to its Back and OK
 * views, then clears them again in unbind.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class HobbyActivity_ViewBinding implements Unbinder {
  private HobbyActivity target;

  private View okView;

  private View backView;

  public HobbyActivity_ViewBinding(final HobbyActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.dataList = Utils.findRequiredViewAsType(source, R.id.DataList, "field 'dataList'", GridView.class);
    // Back and OK have no fields in the activity, so their views are kept here only for unbind to
    // detach the listeners.
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new HobbyClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.OK, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new HobbyClickListener(this, target));
  }

  @Override
  public void unbind() {
    HobbyActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.dataList = null;

    backView.setOnClickListener(null);
    backView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
