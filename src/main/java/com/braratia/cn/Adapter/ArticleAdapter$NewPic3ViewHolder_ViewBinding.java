/*
 * Fills the eight view fields of a NewPic3ViewHolder from its row: title, three images, author,
 * time, comment count and VIP badge. The constructor looks up each required id and throws if one
 * is missing or has another type. unbind nulls all eight and can run only once, because target is
 * cleared first.
 */
package com.braratia.cn.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class ArticleAdapter$NewPic3ViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.NewPic3ViewHolder target;

  public ArticleAdapter$NewPic3ViewHolder_ViewBinding(ArticleAdapter.NewPic3ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'title'", TextView.class);
    // The three image slots must all be bound here. The holder's constructor wraps each one in its
    // own weak reference right after ButterKnife.bind returns, and a null field would leave an
    // empty reference.
    target.wImageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'wImageLeft'", ImageView.class);
    target.wImageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'wImageRight'", ImageView.class);
    target.wImageMiddle = Utils.findRequiredViewAsType(source, R.id.image_middle, "field 'wImageMiddle'", ImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.Author, "field 'author'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.Time, "field 'time'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.CommentNum, "field 'commentNum'", TextView.class);
    target.vipTV = Utils.findRequiredViewAsType(source, R.id.VIPTV, "field 'vipTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleAdapter.NewPic3ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, a repeated unbind throws at the null check above.
    this.target = null;

    target.title = null;
    target.wImageLeft = null;
    target.wImageRight = null;
    target.wImageMiddle = null;
    target.author = null;
    target.time = null;
    target.commentNum = null;
    target.vipTV = null;
  }
}
