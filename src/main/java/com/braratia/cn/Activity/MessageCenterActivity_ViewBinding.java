/*
 * Connects the message center screen's views to its fields and click listeners. The constructor
 * looks up each required view in the source view and keeps the two clickable ones. unbind later
 * nulls those fields and detaches both listeners, so it must follow the constructor and can run
 * only once.
 */
package com.braratia.cn.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

/**
 * 消息中心
 */

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  private View rightContentView;

  private View backView;

  /**
   * Each lookup fails if its id is absent from source. rightContent is stored both as the target's
   * TextView field and in rightContentView, so unbind can still reach it to detach its listener.
   */
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    view = Utils
        .findRequiredView(source, R.id.RightContent, "field 'rightContent' and method 'onClick'");
    target.rightContent = Utils
        .castView(view, R.id.RightContent, "field 'rightContent'", TextView.class);
    rightContentView = view;
    view.setOnClickListener(new MessageCenterClickListener(
        this, target));
    target.channelTab = Utils.findRequiredViewAsType(source, R.id.channelTab, "field 'channelTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new MessageCenterSecondClickListener(
            this, target));
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rightContent = null;
    target.channelTab = null;
    target.viewPager = null;

    // Listeners are removed through the views held by this binding, because the target's own
    // fields were nulled just above.
    rightContentView.setOnClickListener(null);
    rightContentView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
