/*
 * Attaches click listeners to the Finish and Next views of CommitSuccessActivity and removes them
 * in unbind. The activity has no bound fields, so only the two views are kept, and unbind throws
 * if called a second time.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class CommitSuccessActivity_ViewBinding implements Unbinder {
  private CommitSuccessActivity target;

  private View finishView;

  private View nextView;

  public CommitSuccessActivity_ViewBinding(final CommitSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new CommitSuccessClickListenerA(this, target));
    view = Utils.findRequiredView(source, R.id.Next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new CommitSuccessClickListenerB(this, target));
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated unbind fails the check above.
    target = null;

    finishView.setOnClickListener(null);
    finishView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
