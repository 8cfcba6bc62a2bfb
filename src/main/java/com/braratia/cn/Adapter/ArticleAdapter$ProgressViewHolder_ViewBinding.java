/*
 * Stores the footer row's ProgressBar and bottom TextView on a ProgressViewHolder, looked up by id
 * with type checks. unbind nulls both fields and can be called only once.
 */
package com.braratia.cn.Adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class ArticleAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.ProgressViewHolder target;

  public ArticleAdapter$ProgressViewHolder_ViewBinding(ArticleAdapter.ProgressViewHolder target,
      View source) {
    this.target = target;

    // ArticleAdapter shows, hides and sets indeterminate mode on this bar. It also posts the bar
    // on its EventBus.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'progressBar'", ProgressBar.class);
    // The adapter writes either the loading text or the no-news text into this view.
    target.textView = Utils.findRequiredViewAsType(source, R.id.BottomTextView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textView = null;
  }
}
