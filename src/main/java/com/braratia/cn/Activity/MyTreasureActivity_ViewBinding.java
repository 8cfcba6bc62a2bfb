/*
 * Connects MyTreasureActivity to its layout. The constructor looks up each view by id in source,
 * stores it in the activity field of the same name, and sends clicks on the three tab headers and
 * the Back view to the activity's onClick. unbind reverses this by clearing the fields and
 * listeners, and works only once per instance.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class MyTreasureActivity_ViewBinding implements Unbinder {
  private MyTreasureActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners. Back has no activity field,
   * so backView is the only reference to it.
   */
  private View overLLayoutView;

  private View waitingLLayoutView;

  private View processLLayoutView;

  private View backView;

  /**
   * Every lookup is required: a view missing from source, or of another type, makes the lookup
   * fail here instead of leaving a null field. Each description string names the field or method
   * for that failure's message.
   */
  public MyTreasureActivity_ViewBinding(final MyTreasureActivity target, View source) {
    this.target = target;

    // Reused for the four clickable views, since each needs a lookup and a listener, and the
    // headers also need a field cast.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.processRecyclerView = Utils.findRequiredViewAsType(source, R.id.ProcessRecyclerView, "field 'processRecyclerView'", RecyclerView.class);
    target.waitingRecyclerView = Utils.findRequiredViewAsType(source, R.id.WaitingRecyclerView, "field 'waitingRecyclerView'", RecyclerView.class);
    target.overRecyclerView = Utils.findRequiredViewAsType(source, R.id.OverRecyclerView, "field 'overRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.processTV = Utils.findRequiredViewAsType(source, R.id.ProcessTV, "field 'processTV'", TextView.class);
    target.processIcon = Utils.findRequiredViewAsType(source, R.id.ProcessIcon, "field 'processIcon'", TextView.class);
    target.waitingTV = Utils.findRequiredViewAsType(source, R.id.WaitingTV, "field 'waitingTV'", TextView.class);
    target.waitingIcon = Utils.findRequiredViewAsType(source, R.id.WaitingIcon, "field 'waitingIcon'", TextView.class);
    target.overTV = Utils.findRequiredViewAsType(source, R.id.OverTV, "field 'overTV'", TextView.class);
    target.overIcon = Utils.findRequiredViewAsType(source, R.id.OverIcon, "field 'overIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.OverLLayout, "field 'overLLayout' and method 'onClick'");
    target.overLLayout = Utils.castView(view, R.id.OverLLayout, "field 'overLLayout'", LinearLayout.class);
    overLLayoutView = view;
    // The debouncing listener drops a click that follows another too closely. Together with
    // onClick disabling the tapped header, this keeps a quick double tap from sending two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.WaitingLLayout, "field 'waitingLLayout' and method 'onClick'");
    target.waitingLLayout = Utils.castView(view, R.id.WaitingLLayout, "field 'waitingLLayout'", LinearLayout.class);
    waitingLLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ProcessLLayout, "field 'processLLayout' and method 'onClick'");
    target.processLLayout = Utils.castView(view, R.id.ProcessLLayout, "field 'processLLayout'", LinearLayout.class);
    processLLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noContent = Utils.findRequiredViewAsType(source, R.id.NoContent, "field 'noContent'", LinearLayout.class);
    // Back only gets a click listener, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second call throws instead of repeating the work on null
    // references.
    MyTreasureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.processRecyclerView = null;
    target.waitingRecyclerView = null;
    target.overRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.processTV = null;
    target.processIcon = null;
    target.waitingTV = null;
    target.waitingIcon = null;
    target.overTV = null;
    target.overIcon = null;
    target.overLLayout = null;
    target.waitingLLayout = null;
    target.processLLayout = null;
    target.noContent = null;

    // Removing the listeners stops the views from calling back into the activity once the bindings
    // are gone.
    overLLayoutView.setOnClickListener(null);
    overLLayoutView = null;
    waitingLLayoutView.setOnClickListener(null);
    waitingLLayoutView = null;
    processLLayoutView.setOnClickListener(null);
    processLLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
