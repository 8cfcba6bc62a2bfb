/*
 * Wires HomeNewsFragment to its inflated layout: the constructor fills the three view fields and
 * attaches a click listener to each of three controls, and unbind undoes both. unbind may run only
 * once per binding.
 */
package com.braratia.cn.Fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

/**
 * Binds HomeNewsFragment's tabs, pager and message dot, and routes Search, AddChannel and Message
 * taps to its onClick.
 */
public class HomeNewsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses this as the sign that the bindings are already cleared.
   */
  private HomeNewsFragment target;

  /**
   * Kept so that unbind can detach this view's listener.
   */
  private View searchView;

  private View addChannelView;

  private View messageView;

  @UiThread
  public HomeNewsFragment_ViewBinding(final HomeNewsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change shows up at binding time.
    target.channelTab = Utils.findRequiredViewAsType(source, R.id.channelTab, "field 'channelTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.messageRed = Utils.findRequiredViewAsType(source, R.id.MessageRed, "field 'messageRed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Search, "method 'onClick'");
    searchView = view;
    // Each control gets its own listener instance, built from this binding and the fragment.
    view.setOnClickListener(new HomeNewsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.AddChannel, "method 'onClick'");
    addChannelView = view;
    view.setOnClickListener(new HomeNewsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.Message, "method 'onClick'");
    messageView = view;
    view.setOnClickListener(new HomeNewsClickListener(this, target));
  }

  @Override
  public void unbind() {
    HomeNewsFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelTab = null;
    target.viewPager = null;
    target.messageRed = null;

    // Detaching the listeners means the views no longer hold a listener that refers to the
    // fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    addChannelView.setOnClickListener(null);
    addChannelView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
