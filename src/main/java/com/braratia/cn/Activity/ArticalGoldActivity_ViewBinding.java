/*
 * Binds the gold popup's three views into the activity's fields and routes clicks from the invite,
 * quit and cross views to listener objects; unbind undoes both. The constructor looks each view up
 * by id in the source view, and the required-view lookups fail when an id is missing, with the
 * quoted text naming the field or method involved. unbind may run only once per binding.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class ArticalGoldActivity_ViewBinding implements Unbinder {
  private ArticalGoldActivity target;

  private View crossRlayoutView;

  private View inviteFriendView;

  private View quitView;

  public ArticalGoldActivity_ViewBinding(final ArticalGoldActivity target, View source) {
    this.target = target;

    View view;
    target.award = Utils.findRequiredViewAsType(source, R.id.Award, "field 'award'", TextView.class);
    view = Utils.findRequiredView(source, R.id.InviteFriend, "field 'inviteFriend' and method 'onClick'");
    target.inviteFriend = Utils.castView(view, R.id.InviteFriend, "field 'inviteFriend'", TextView.class);
    inviteFriendView = view;
    view.setOnClickListener(new ArticalGoldClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.Quit, "field 'quit' and method 'onClick'");
    target.quit = Utils.castView(view, R.id.Quit, "field 'quit'", TextView.class);
    quitView = view;
    view.setOnClickListener(new ArticalGoldClickListener3(this, target));
    // The cross layout has no field in the activity, so only its view is kept here, to clear its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.CrossRlayout, "method 'onClick'");
    crossRlayoutView = view;
    view.setOnClickListener(new ArticalGoldClickListener1(this, target));
  }

  @Override
  public void unbind() {
    ArticalGoldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind call fails on the check
    // above.
    this.target = null;

    target.award = null;
    target.inviteFriend = null;
    target.quit = null;

    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
    quitView.setOnClickListener(null);
    quitView = null;
    crossRlayoutView.setOnClickListener(null);
    crossRlayoutView = null;
  }
}
