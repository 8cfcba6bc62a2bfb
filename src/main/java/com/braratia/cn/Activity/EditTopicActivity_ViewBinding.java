/*
 * Connects EditTopicActivity's fields to views found in source and sends clicks on RightContent,
 * BottomLLayout and Cancel to listener objects holding both this binding and the activity; unbind
 * undoes all of it once.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class EditTopicActivity_ViewBinding implements Unbinder {
  private EditTopicActivity target;

  private View rightContentView;

  private View bottomLayoutView;

  private View cancelView;

  public EditTopicActivity_ViewBinding(EditTopicActivity target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.topicContent = Utils.findRequiredViewAsType(source, R.id.TopicContent, "field 'topicContent'", EditText.class);
    // RightContent is both a field and a click target, so it is looked up once, cast to TextView
    // for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.RightContent, "field 'rightContent' and method 'onClick'");
    target.rightContent = Utils.castView(view, R.id.RightContent, "field 'rightContent'", TextView.class);
    rightContentView = view;
    view.setOnClickListener(new EditTopicClickListenerA(this, target));
    view = Utils.findRequiredView(source, R.id.BottomLLayout, "method 'onClick'");
    bottomLayoutView = view;
    view.setOnClickListener(new EditTopicClickListenerB(this, target));
    view = Utils.findRequiredView(source, R.id.Cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new EditTopicClickListenerC(this, target));
  }

  @Override
  public void unbind() {
    EditTopicActivity target = this.target;
    // target doubles as the unbound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.topicContent = null;
    target.rightContent = null;

    // Clearing each listener drops its reference to the activity.
    rightContentView.setOnClickListener(null);
    rightContentView = null;
    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
