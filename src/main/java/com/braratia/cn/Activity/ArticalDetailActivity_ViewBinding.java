/*
 * Connects ArticalDetailActivity's articalContent WebView and tempBg ImageView fields to their
 * layout views by id. Back clicks go through a listener built with this binding and the activity.
 * unbind clears both fields and removes the listener. A second call throws IllegalStateException.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;
import com.braratia.cn.View.BottomWebView;

public class ArticalDetailActivity_ViewBinding implements Unbinder {
  private ArticalDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener set in the constructor.
   */
  private View backView;

  public ArticalDetailActivity_ViewBinding(final ArticalDetailActivity target, View source) {
    this.target = target;

    View view;
    target.articalContent = Utils.findRequiredViewAsType(source, R.id.ArticalContent, "field 'articalContent'", BottomWebView.class);
    target.tempBg = Utils.findRequiredViewAsType(source, R.id.TempBg, "field 'tempBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new ArticalDetailClickListener(this, target));
  }

  @Override
  public void unbind() {
    ArticalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articalContent = null;
    target.tempBg = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
