/*
 * Connects a Pic1ViewHolder to the views of its inflated row and later releases them, following
 * ButterKnife's Unbinder contract. The constructor looks up each required id under the source view
 * and stores the typed result in the holder's matching field. unbind clears every one of those
 * fields. The single target reference is the only state: it is set once here and nulled by the
 * first unbind, so binding comes first and unbinding can happen only once.
 */
package com.braratia.cn.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;
import com.braratia.cn.View.CircleImageView;
import com.braratia.cn.View.ExpandTextView;

public class MyTopicAdapter$Pic1ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is null after unbind has run.
   */
  private MyTopicAdapter.Pic1ViewHolder target;

  public MyTopicAdapter$Pic1ViewHolder_ViewBinding(MyTopicAdapter.Pic1ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent under source or the view has another class. The row layout must therefore carry all
    // twelve ids with these exact view types, including IV as an ImageView.
    target.photo = Utils.findRequiredViewAsType(source, R.id.Photo, "field 'photo'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.Name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.Time, "field 'time'", TextView.class);
    target.focusDeleteLLayout = Utils.findRequiredViewAsType(source, R.id.FocusDeleteLLayout, "field 'focusDeleteLLayout'", LinearLayout.class);
    target.focusIV = Utils.findRequiredViewAsType(source, R.id.FocusIV, "field 'focusIV'", ImageView.class);
    target.focusTV = Utils.findRequiredViewAsType(source, R.id.FocusTV, "field 'focusTV'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.Content, "field 'content'", ExpandTextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.IV, "field 'iv'", ImageView.class);
    target.likeTV = Utils.findRequiredViewAsType(source, R.id.LikeTV, "field 'likeTV'", TextView.class);
    target.commentNumTV = Utils.findRequiredViewAsType(source, R.id.CommentNumTV, "field 'commentNumTV'", TextView.class);
    target.sendTV = Utils.findRequiredViewAsType(source, R.id.SendTV, "field 'sendTV'", TextView.class);
    target.deleteIV = Utils.findRequiredViewAsType(source, R.id.DeleteIV, "field 'deleteIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyTopicAdapter.Pic1ViewHolder target = this.target;
    // The guard turns a second unbind into an exception, because the target was already dropped by
    // the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.name = null;
    target.time = null;
    target.focusDeleteLLayout = null;
    target.focusIV = null;
    target.focusTV = null;
    target.content = null;
    target.iv = null;
    target.likeTV = null;
    target.commentNumTV = null;
    target.sendTV = null;
    target.deleteIV = null;
  }
}
