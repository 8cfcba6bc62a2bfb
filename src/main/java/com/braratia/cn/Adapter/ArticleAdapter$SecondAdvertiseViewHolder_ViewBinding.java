/*
 * Binds the five views of a second-style advertise row to a SecondAdvertiseViewHolder by id:
 * title, image, author, time and description. Each lookup is required and type-checked, so the row
 * layout must contain every id. unbind nulls all five and then refuses a second call.
 */
package com.braratia.cn.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class ArticleAdapter$SecondAdvertiseViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.SecondAdvertiseViewHolder target;

  public ArticleAdapter$SecondAdvertiseViewHolder_ViewBinding(
      ArticleAdapter.SecondAdvertiseViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'title'", TextView.class);
    target.wNews_src = Utils.findRequiredViewAsType(source, R.id.news_src, "field 'wNews_src'", ImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.Author, "field 'author'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.Time, "field 'time'", TextView.class);
    // This is the only binding in the adapter that reads the description id. The adapter fills it
    // from the article's description.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleAdapter.SecondAdvertiseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.wNews_src = null;
    target.author = null;
    target.time = null;
    target.description = null;
  }
}
