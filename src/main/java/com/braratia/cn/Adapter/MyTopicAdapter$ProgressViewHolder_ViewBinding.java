/*
 * Binds the footer holder's ProgressBar and text view by id, and nulls both on the first and only
 * permitted unbind.
 */
package com.braratia.cn.Adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class MyTopicAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private MyTopicAdapter.ProgressViewHolder target;

  public MyTopicAdapter$ProgressViewHolder_ViewBinding(MyTopicAdapter.ProgressViewHolder target,
      View source) {
    this.target = target;

    // The footer layout must contain a ProgressBar id and a BottomTextView id holding a TextView,
    // or construction throws IllegalStateException.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'progressBar'", ProgressBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.BottomTextView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTopicAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textView = null;
  }
}
