/*
 * Copies four views from an advertise row into its AdvertiseViewHolder: the title, the left image,
 * the author and the time. Each lookup goes by id and throws if the id is missing or the view has
 * the wrong type. unbind sets all four fields back to null.
 */
package com.braratia.cn.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class ArticleAdapter$AdvertiseViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.AdvertiseViewHolder target;

  public ArticleAdapter$AdvertiseViewHolder_ViewBinding(ArticleAdapter.AdvertiseViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'title'", TextView.class);
    target.wImageLef = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'wImageLef'", ImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.Author, "field 'author'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.Time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleAdapter.AdvertiseViewHolder target = this.target;
    // target is cleared before the fields are, so a second unbind fails at this check instead of
    // quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.wImageLef = null;
    target.author = null;
    target.time = null;
  }
}
