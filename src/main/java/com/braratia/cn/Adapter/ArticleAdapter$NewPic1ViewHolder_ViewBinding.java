/*
 * Fills the six view fields of a NewPic1ViewHolder from its row by id: title, image, author, time,
 * comment count and VIP badge. Every id must be present with the stated type, or the constructor
 * throws. unbind releases them all once and marks the binding as used.
 */
package com.braratia.cn.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class ArticleAdapter$NewPic1ViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.NewPic1ViewHolder target;

  public ArticleAdapter$NewPic1ViewHolder_ViewBinding(ArticleAdapter.NewPic1ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'title'", TextView.class);
    // The image comes from the news_src id. ArticleAdapter wraps it in a weak reference right
    // after this binding runs.
    target.wNews_src = Utils.findRequiredViewAsType(source, R.id.news_src, "field 'wNews_src'", ImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.Author, "field 'author'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.Time, "field 'time'", TextView.class);
    // These two must be TextViews, because the adapter sets text and click listeners on them.
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.CommentNum, "field 'commentNum'", TextView.class);
    target.vipTV = Utils.findRequiredViewAsType(source, R.id.VIPTV, "field 'vipTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleAdapter.NewPic1ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.wNews_src = null;
    target.author = null;
    target.time = null;
    target.commentNum = null;
    target.vipTV = null;
  }
}
