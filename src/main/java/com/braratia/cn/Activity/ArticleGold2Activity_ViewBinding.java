/*
 * Binds the gold count view of the timed popup to its field and clears it once in unbind, failing
 * on a second call.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class ArticleGold2Activity_ViewBinding implements Unbinder {
  private ArticleGold2Activity target;

  public ArticleGold2Activity_ViewBinding(ArticleGold2Activity target, View source) {
    this.target = target;

    target.goldNum = Utils.findRequiredViewAsType(source, R.id.GoldNum, "field 'goldNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleGold2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goldNum = null;
  }
}
