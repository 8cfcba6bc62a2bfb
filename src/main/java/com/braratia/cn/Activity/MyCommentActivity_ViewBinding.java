/*
 * Connects the comment screen's views to fields of MyCommentActivity and attaches click listeners
 * to the OK and Back views. The constructor fills eight view fields from the source view. unbind
 * reverses that by nulling the fields and clearing both listeners, after which another unbind call
 * throws.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class MyCommentActivity_ViewBinding implements Unbinder {
  private MyCommentActivity target;

  private View okView;

  private View backView;

  public MyCommentActivity_ViewBinding(final MyCommentActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.picCount = Utils.findRequiredViewAsType(source, R.id.PicCount, "field 'picCount'", TextView.class);
    target.treasureIcon = Utils.findRequiredViewAsType(source, R.id.TreasureIcon, "field 'treasureIcon'", ImageView.class);
    target.treasureTitle = Utils.findRequiredViewAsType(source, R.id.TreasureTitle, "field 'treasureTitle'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.Description, "field 'description'", EditText.class);
    // OK is both a field and a click source, so the same View is cast into ok and also kept in
    // okView for later listener removal. Back has no field and is held only in backView.
    view = Utils.findRequiredView(source, R.id.OK, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.OK, "field 'ok'", Button.class);
    okView = view;
    view.setOnClickListener(new MyCommentClickListener(
        this, target));
    target.contentCount = Utils.findRequiredViewAsType(source, R.id.ContentCount, "field 'contentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new MyCommentSecondClickListener(
            this, target));
  }

  @Override
  public void unbind() {
    MyCommentActivity target = this.target;
    // Nulling target before anything else makes a repeated unbind fail fast instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.gridView = null;
    target.picCount = null;
    target.treasureIcon = null;
    target.treasureTitle = null;
    target.description = null;
    target.ok = null;
    target.contentCount = null;

    // Listeners are cleared through okView and backView, because the target's fields no longer
    // reference these views.
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
