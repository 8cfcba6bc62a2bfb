/*
 * Fills a TextViewHolder's five TextViews from its row by id: title, content, author, time and
 * comment count. There is no image field, so the row shows no picture. Each lookup throws if its
 * id is absent or is not a TextView. unbind nulls all five, once.
 */
package com.braratia.cn.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class ArticleAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.TextViewHolder target;

  public ArticleAdapter$TextViewHolder_ViewBinding(ArticleAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'title'", TextView.class);
    // The content view holds the article description, which the adapter sets on every bind.
    target.newsContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'newsContent'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.Author, "field 'author'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.Time, "field 'time'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.CommentNum, "field 'commentNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target null here, a later unbind throws instead of touching the holder again.
    this.target = null;

    target.title = null;
    target.newsContent = null;
    target.author = null;
    target.time = null;
    target.commentNum = null;
  }
}
