/*
 * Connects CustomFeedbackActivity's annotated fields to views found under the given root. It
 * routes clicks on Phone, RightContent, AddPhoto, OK and Back to listener objects built with this
 * binding and the activity. The constructor fills the fields and keeps each clickable view so
 * unbind can detach its listener. unbind then clears every field and may run only once.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class CustomFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private CustomFeedbackActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View phoneView;

  private View rightContentView;

  private View addPhotoView;

  private View okView;

  private View backView;

  public CustomFeedbackActivity_ViewBinding(CustomFeedbackActivity target, View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    // findRequiredView fails with the quoted description if the id is absent; the same view is
    // then cast for the field and given a click listener.
    View view = Utils.findRequiredView(source, R.id.Phone, "field 'phone' and method 'onClick'");
    target.phone = Utils.castView(view, R.id.Phone, "field 'phone'", TextView.class);
    this.phoneView = view;
    view.setOnClickListener(new CustomFeedbackClickListenerA(this, target));
    view = Utils.findRequiredView(source, R.id.RightContent, "field 'rightContent' and method 'onClick'");
    target.rightContent = Utils.castView(view, R.id.RightContent, "field 'rightContent'", TextView.class);
    this.rightContentView = view;
    view.setOnClickListener(new CustomFeedbackClickListenerB(this, target));
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.picCount = Utils.findRequiredViewAsType(source, R.id.PicCount, "field 'picCount'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.Content, "field 'content'", EditText.class);
    target.contentCount = Utils.findRequiredViewAsType(source, R.id.ContentCount, "field 'contentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.AddPhoto, "field 'addPhoto' and method 'onClick'");
    target.addPhoto = Utils.castView(view, R.id.AddPhoto, "field 'addPhoto'", ImageView.class);
    this.addPhotoView = view;
    view.setOnClickListener(new CustomFeedbackClickListenerC(this, target));
    target.picRLayout = Utils.findRequiredViewAsType(source, R.id.PicRLayout, "field 'picRLayout'", RelativeLayout.class);
    target.helpType = Utils.findRequiredViewAsType(source, R.id.HelpType, "field 'helpType'", RadioGroup.class);
    target.contactType = Utils.findRequiredViewAsType(source, R.id.ContactType, "field 'contactType'", RadioGroup.class);
    target.contactContent = Utils.findRequiredViewAsType(source, R.id.ContactContent, "field 'contactContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.OK, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.OK, "field 'ok'", Button.class);
    this.okView = view;
    view.setOnClickListener(new CustomFeedbackClickListenerD(this, target));
    // Back has no field, only a click handler, so it is looked up but never assigned to the
    // target.
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    this.backView = view;
    view.setOnClickListener(new CustomFeedbackClickListenerE(this, target));
  }

  @Override
  public void unbind() {
    CustomFeedbackActivity customFeedbackActivity = this.target;
    // A second call throws, because the first call cleared target.
    if (customFeedbackActivity == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    customFeedbackActivity.title = null;
    customFeedbackActivity.phone = null;
    customFeedbackActivity.rightContent = null;
    customFeedbackActivity.gridview = null;
    customFeedbackActivity.picCount = null;
    customFeedbackActivity.content = null;
    customFeedbackActivity.contentCount = null;
    customFeedbackActivity.addPhoto = null;
    customFeedbackActivity.picRLayout = null;
    customFeedbackActivity.helpType = null;
    customFeedbackActivity.contactType = null;
    customFeedbackActivity.contactContent = null;
    customFeedbackActivity.ok = null;
    // Removing the listeners stops the views from holding listener objects that reference the
    // activity.
    this.phoneView.setOnClickListener(null);
    this.phoneView = null;
    this.rightContentView.setOnClickListener(null);
    this.rightContentView = null;
    this.addPhotoView.setOnClickListener(null);
    this.addPhotoView = null;
    this.okView.setOnClickListener(null);
    this.okView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
