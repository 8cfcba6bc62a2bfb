/*
 * Wires a Pic1ViewHolder's fields to the child views of its row, then lets them be released. The
 * constructor looks up each view by id in the source view and casts it to the field's type;
 * findRequiredViewAsType throws if an id is missing or the type differs, and the quoted field name
 * goes into that error. unbind must follow construction and can run only once.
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

public class TopicAdapter$Pic1ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, and that null is what marks the binding as
   * already cleared.
   */
  private TopicAdapter.Pic1ViewHolder target;

  public TopicAdapter$Pic1ViewHolder_ViewBinding(TopicAdapter.Pic1ViewHolder target, View source) {
    this.target = target;

    target.photo = Utils.findRequiredViewAsType(source, R.id.Photo, "field 'photo'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.Name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.Time, "field 'time'", TextView.class);
    target.focusDeleteLLayout = Utils.findRequiredViewAsType(source, R.id.FocusDeleteLLayout, "field 'focusDeleteLLayout'", LinearLayout.class);
    target.focusIV = Utils.findRequiredViewAsType(source, R.id.FocusIV, "field 'focusIV'", ImageView.class);
    target.focusTV = Utils.findRequiredViewAsType(source, R.id.FocusTV, "field 'focusTV'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.Content, "field 'content'", ExpandTextView.class);
    // This holder gets a single ImageView here, where the Pic4 and PicOthers bindings look up a
    // GridView under R.id.GridView.
    target.iv = Utils.findRequiredViewAsType(source, R.id.IV, "field 'iv'", ImageView.class);
    target.likeTV = Utils.findRequiredViewAsType(source, R.id.LikeTV, "field 'likeTV'", TextView.class);
    target.commentNumTV = Utils.findRequiredViewAsType(source, R.id.CommentNumTV, "field 'commentNumTV'", TextView.class);
    target.sendTV = Utils.findRequiredViewAsType(source, R.id.SendTV, "field 'sendTV'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicAdapter.Pic1ViewHolder target = this.target;
    // A second unbind call finds target null and throws, so callers must unbind each binding
    // exactly once.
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
  }
}
