/*
 * Binds the Phone, Count and Time TextViews of a RecordViewHolder from the given item view, and
 * clears them again on unbind.
 */
package com.braratia.cn.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class RecordAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private RecordAdapter.RecordViewHolder target;

  public RecordAdapter$RecordViewHolder_ViewBinding(RecordAdapter.RecordViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so the constructor fails if an id is absent from the layout or
    // belongs to a view that is not a TextView.
    target.phone = Utils.findRequiredViewAsType(source, R.id.Phone, "field 'phone'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.Count, "field 'count'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.Time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordAdapter.RecordViewHolder target = this.target;
    // unbind works once per binding: target is nulled after the first call, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.count = null;
    target.time = null;
  }
}
