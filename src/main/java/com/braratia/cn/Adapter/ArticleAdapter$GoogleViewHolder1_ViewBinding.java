/*
 * Stores the adView child of a row in GoogleViewHolder1.wAdView, found by id and required to
 * exist. unbind nulls it again, and only once: after that, target is null and any further unbind
 * call throws IllegalStateException.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class ArticleAdapter$GoogleViewHolder1_ViewBinding implements Unbinder {
  private ArticleAdapter.GoogleViewHolder1 target;

  public ArticleAdapter$GoogleViewHolder1_ViewBinding(ArticleAdapter.GoogleViewHolder1 target,
      View source) {
    this.target = target;

    target.wAdView = Utils.findRequiredView(source, R.id.adView, "field 'wAdView'");
  }

  @Override
  public void unbind() {
    ArticleAdapter.GoogleViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wAdView = null;
  }
}
