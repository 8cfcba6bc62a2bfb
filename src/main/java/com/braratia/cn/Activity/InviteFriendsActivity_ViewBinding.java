/*
 * Wires InviteFriendsActivity's annotated fields to its layout and routes clicks on six views to
 * target.onClick. FacebookLLayout and WhatsApp are both a field and a click source, so each is
 * found once with findRequiredView and then cast to LinearLayout. Title, Award, Rule and
 * HeadContent are fields only, while Back, RightContent, InviteRule and MyInviteTV only receive
 * listeners. unbind nulls the fields, removes every listener and throws if it is called twice.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  /**
   * The six view references are held only so unbind can detach their click listeners.
   */
  private View facebookView;

  private View whatsAppView;

  private View inviteRuleView;

  private View myInviteView;

  private View backView;

  private View rightContentView;

  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    // One lookup serves both the field and the listener; castView throws with the field name if
    // the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.FacebookLLayout, "field 'facebookLLayout' and method 'onClick'");
    target.facebookLLayout = Utils.castView(view, R.id.FacebookLLayout, "field 'facebookLLayout'", LinearLayout.class);
    facebookView = view;
    // The debouncing listener ignores a second click that arrives too quickly, which also stops a
    // double tap from sending two invite requests before the button is disabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.WhatsApp, "field 'whatsApp' and method 'onClick'");
    target.whatsApp = Utils.castView(view, R.id.WhatsApp, "field 'whatsApp'", LinearLayout.class);
    whatsAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.award = Utils.findRequiredViewAsType(source, R.id.Award, "field 'award'", TextView.class);
    // Field-only views get no listener; rule is the WebView that the activity configures and loads
    // in initRuleWebView.
    target.rule = Utils.findRequiredViewAsType(source, R.id.Rule, "field 'rule'", WebView.class);
    target.headContent = Utils.findRequiredViewAsType(source, R.id.HeadContent, "field 'headContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click-only view: its listener reference is kept here for unbind, but the activity gets no
    // field for it.
    view = Utils.findRequiredView(source, R.id.RightContent, "method 'onClick'");
    rightContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.InviteRule, "method 'onClick'");
    inviteRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.MyInviteTV, "method 'onClick'");
    myInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A null target means bindings were already cleared; nulling it before clearing fields makes a
    // repeat call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.facebookLLayout = null;
    target.whatsApp = null;
    target.award = null;
    target.rule = null;
    target.headContent = null;

    // Removing each listener stops the views from holding the anonymous listeners, which keep a
    // reference to the activity.
    facebookView.setOnClickListener(null);
    facebookView = null;
    whatsAppView.setOnClickListener(null);
    whatsAppView = null;
    backView.setOnClickListener(null);
    backView = null;
    rightContentView.setOnClickListener(null);
    rightContentView = null;
    inviteRuleView.setOnClickListener(null);
    inviteRuleView = null;
    myInviteView.setOnClickListener(null);
    myInviteView = null;
  }
}
