/*
 * Binds the footer holder's progress bar and bottom text view by id, throwing if either is missing
 * or mistyped; unbind nulls both and throws when called a second time.
 */
package com.braratia.cn.Adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class TopicAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private TopicAdapter.ProgressViewHolder target;

  public TopicAdapter$ProgressViewHolder_ViewBinding(TopicAdapter.ProgressViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'progressBar'", ProgressBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.BottomTextView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the guard above.
    this.target = null;

    target.progressBar = null;
    target.textView = null;
  }
}
