/*
 * Wires TopicFragment to its layout in the ButterKnife manner: the constructor finds each view in
 * source by id, stores typed references in the fragment's fields, and gives each clickable view
 * its own listener built from this binding and the fragment. It also keeps its own reference to
 * each clickable view, because unbind needs them to detach listeners after the fragment's fields
 * are cleared. The constructor must run before the fragment touches any bound field, and unbind
 * may run only once per binding.
 */
package com.braratia.cn.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class TopicFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  private TopicFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners without going back to the
   * fragment.
   */
  private View viewTopicTV;

  private View viewTopicIcon;

  private View viewFocusTV;

  private View viewFocusIcon;

  private View viewEditTopic;

  private View viewHotTV;

  private View viewHotIcon;

  private View viewFocusLLayout;

  private View viewTopicLLayout;

  private View viewHotLLayout;

  private View viewCommit;

  public TopicFragment_ViewBinding(final TopicFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text only names the field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.MySwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.MyRecyclerView, "field 'recyclerView'", RecyclerView.class);
    // Clickable views with a field are found untyped first, cast for the field, then given a
    // listener, so one lookup serves all three uses.
    view = Utils.findRequiredView(source, R.id.TopicTV, "field 'topicTV' and method 'onClick'");
    target.topicTV = Utils.castView(view, R.id.TopicTV, "field 'topicTV'", TextView.class);
    viewTopicTV = view;
    view.setOnClickListener(new TopicTVClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.TopicIcon, "field 'topicIcon' and method 'onClick'");
    target.topicIcon = Utils.castView(view, R.id.TopicIcon, "field 'topicIcon'", TextView.class);
    viewTopicIcon = view;
    view.setOnClickListener(new TopicIconClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.FocusTV, "field 'focusTV' and method 'onClick'");
    target.focusTV = Utils.castView(view, R.id.FocusTV, "field 'focusTV'", TextView.class);
    viewFocusTV = view;
    view.setOnClickListener(new FocusTVClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.FocusIcon, "field 'focusIcon' and method 'onClick'");
    target.focusIcon = Utils.castView(view, R.id.FocusIcon, "field 'focusIcon'", TextView.class);
    viewFocusIcon = view;
    view.setOnClickListener(new FocusIconClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.EditTopic, "field 'editTopic' and method 'onClick'");
    target.editTopic = Utils.castView(view, R.id.EditTopic, "field 'editTopic'", ImageView.class);
    viewEditTopic = view;
    view.setOnClickListener(new EditTopicClickListener(this, target));
    // noContent is bound without a listener, so it has no kept view here.
    target.noContent = Utils.findRequiredViewAsType(source, R.id.NoContent, "field 'noContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.HotTV, "field 'hotTV' and method 'onClick'");
    target.hotTV = Utils.castView(view, R.id.HotTV, "field 'hotTV'", TextView.class);
    viewHotTV = view;
    view.setOnClickListener(new HotTVClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.HotIcon, "field 'hotIcon' and method 'onClick'");
    target.hotIcon = Utils.castView(view, R.id.HotIcon, "field 'hotIcon'", TextView.class);
    viewHotIcon = view;
    view.setOnClickListener(new HotIconClickListener(this, target));
    // The three layouts and Commit get only a listener and no fragment field; the description
    // names just the onClick method.
    view = Utils.findRequiredView(source, R.id.FocusLLayout, "method 'onClick'");
    viewFocusLLayout = view;
    view.setOnClickListener(new FocusLayoutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.TopicLLayout, "method 'onClick'");
    viewTopicLLayout = view;
    view.setOnClickListener(new TopicLayoutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.HotLLayout, "method 'onClick'");
    viewHotLLayout = view;
    view.setOnClickListener(new HotLayoutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.Commit, "method 'onClick'");
    viewCommit = view;
    view.setOnClickListener(new CommitClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the binding null its own field first, so a repeated unbind
    // throws IllegalStateException instead of clearing twice.
    TopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to these views.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.topicTV = null;
    target.topicIcon = null;
    target.focusTV = null;
    target.focusIcon = null;
    target.editTopic = null;
    target.noContent = null;
    target.hotTV = null;
    target.hotIcon = null;

    // Each kept view loses its listener before its reference is dropped; clearing only the
    // reference would leave the listener attached to the view.
    viewTopicTV.setOnClickListener(null);
    viewTopicTV = null;
    viewTopicIcon.setOnClickListener(null);
    viewTopicIcon = null;
    viewFocusTV.setOnClickListener(null);
    viewFocusTV = null;
    viewFocusIcon.setOnClickListener(null);
    viewFocusIcon = null;
    viewEditTopic.setOnClickListener(null);
    viewEditTopic = null;
    viewHotTV.setOnClickListener(null);
    viewHotTV = null;
    viewHotIcon.setOnClickListener(null);
    viewHotIcon = null;
    viewFocusLLayout.setOnClickListener(null);
    viewFocusLLayout = null;
    viewTopicLLayout.setOnClickListener(null);
    viewTopicLLayout = null;
    viewHotLLayout.setOnClickListener(null);
    viewHotLLayout = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
