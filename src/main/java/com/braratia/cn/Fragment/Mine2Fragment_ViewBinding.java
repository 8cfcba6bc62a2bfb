/*
 * Binds Mine2Fragment to its inflated layout. The constructor fills twelve view fields and gives
 * nineteen clickable views one shared listener that calls onEvent. unbind clears those fields and
 * detaches the listeners. A binding can be unbound only once.
 */
package com.braratia.cn.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratia.cn.R;
import com.braratia.cn.View.CircleImageView;
import com.braratia.cn.View.RecyclerViewBanner;

/**
 * Connects Mine2Fragment's annotated fields and its onEvent(View) click handler to the views in the
 * inflated layout. The click ids are the views that the numbers in @OnClick stand for (pinned in
 * res/values/public.xml).
 */
public class Mine2Fragment_ViewBinding implements Unbinder {
  /**
   * The order here sets the index of each view in clickViews. Name and Photo also appear as bound
   * fields, so those two views are both read by the fragment and clickable.
   */
  private static final int[] CLICK_IDS = {R.id.MyIncome, R.id.MyIncome1, R.id.ExchangeGold,
      R.id.PrivateProtocol, R.id.InviteFriend, R.id.InviteFriend1, R.id.GoldLLayout, R.id.Photo,
      R.id.Name, R.id.PhoneRlayout, R.id.AddValue, R.id.TotalLLayout, R.id.ChangeBalanceLLayout,
      R.id.SettingRlayout, R.id.ActivityBalanceLLayout, R.id.ExchangeCash, R.id.MemberRLayout,
      R.id.MyFocusRlayout, R.id.MyTopicRlayout};

  private Mine2Fragment target;

  /**
   * Sized from CLICK_IDS, so entry i is always the view found for CLICK_IDS[i].
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  public Mine2Fragment_ViewBinding(final Mine2Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has the wrong type, so a
    // layout mismatch fails while binding.
    target.gold = Utils.findRequiredViewAsType(source, R.id.Gold, "field 'gold'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.Balance, "field 'balance'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.Name, "field 'name'", TextView.class);
    target.mineCard = Utils.findRequiredViewAsType(source, R.id.MineCard, "field 'mineCard'", TextView.class);
    target.memberIcon = Utils.findRequiredViewAsType(source, R.id.MemberIcon, "field 'memberIcon'", ImageView.class);
    target.memberTip = Utils.findRequiredViewAsType(source, R.id.MemberTip, "field 'memberTip'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.Photo, "field 'photo'", CircleImageView.class);
    target.mineFlash = Utils.findRequiredViewAsType(source, R.id.MineFlash, "field 'mineFlash'", ImageView.class);
    target.activityBalance = Utils.findRequiredViewAsType(source, R.id.ActivityBalance, "field 'activityBalance'", TextView.class);
    target.changeBalance = Utils.findRequiredViewAsType(source, R.id.ChangeBalance, "field 'changeBalance'", TextView.class);
    target.recyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'recyclerViewBanner'", RecyclerViewBanner.class);
    target.mineEntry = Utils.findRequiredViewAsType(source, R.id.MineEntry, "field 'mineEntry'", ImageView.class);

    // Every clickable view forwards to the single target.onEvent(View), which switches on the view
    // ID. The debouncing listener stops rapid repeat clicks from firing twice.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    };
    // One listener instance serves every id. onEvent receives the tapped view and can only tell
    // the controls apart by that view.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // If any id is missing, findRequiredView throws partway through, and the earlier entries
      // already have their listener.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onEvent'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    Mine2Fragment target = this.target;
    // A second unbind stops here, so the loop below never runs on the nulled clickViews array.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gold = null;
    target.balance = null;
    target.name = null;
    target.mineCard = null;
    target.memberIcon = null;
    target.memberTip = null;
    target.photo = null;
    target.mineFlash = null;
    target.activityBalance = null;
    target.changeBalance = null;
    target.recyclerViewBanner = null;
    target.mineEntry = null;

    // Detaching each listener means the views no longer refer to the fragment through onEvent.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
