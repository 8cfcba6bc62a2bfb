/*
 * Connects AddChannelActivity to its layout. The constructor fills the list and title fields and
 * routes Back taps through a debounced listener to onClick, and unbind clears all of it. A missing
 * view makes the lookup throw, with the field or method named in the message.
 */
package com.braratia.cn.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

/**
 * Binds the channel manager's list and title, and routes Back taps to its onClick.
 */
public class AddChannelActivity_ViewBinding implements Unbinder {
  private AddChannelActivity target;

  private View backView;

  public AddChannelActivity_ViewBinding(final AddChannelActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    // Kept in a field so unbind can remove its listener.
    backView = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView.setOnClickListener(new AddChannelClickListener(this, target));
  }

  @Override
  public void unbind() {
    AddChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
