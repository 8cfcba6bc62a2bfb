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
 * Connects MineFragment's annotated fields and its onEvent(View) click handler to the views in the
 * inflated layout.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View nameView;

  private View quitView;

  private View photoView;

  private View myIncomeView;

  private View incomeRankingView;

  private View exchangeCashView;

  private View privateProtocolView;

  private View inviteFriendView;

  private View exchangeGoldView;

  private View phoneLayoutView;

  private View messageView;

  private View tempLoginView;

  /**
   * Each findRequiredView call fails at bind time if its ID is missing from the layout. The
   * description string is used in that failure message.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Name, "field 'name' and method 'onEvent'");
    target.name = Utils.castView(view, R.id.Name, "field 'name'", TextView.class);
    // Kept so that unbind can detach the click listener. Views bound only as fields need no such
    // reference.
    nameView = view;
    // Every clickable view forwards to the single target.onEvent(View), which switches on the view
    // ID. The debouncing listener stops rapid repeat clicks from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    target.balance = Utils.findRequiredViewAsType(source, R.id.Balance, "field 'balance'", TextView.class);
    target.gold = Utils.findRequiredViewAsType(source, R.id.Gold, "field 'gold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Quit, "field 'quit' and method 'onEvent'");
    target.quit = Utils.castView(view, R.id.Quit, "field 'quit'", TextView.class);
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    target.messageRed = Utils.findRequiredViewAsType(source, R.id.MessageRed, "field 'messageRed'", ImageView.class);
    target.recyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'recyclerViewBanner'", RecyclerViewBanner.class);
    view = Utils.findRequiredView(source, R.id.Photo, "field 'photo' and method 'onEvent'");
    target.photo = Utils.castView(view, R.id.Photo, "field 'photo'", CircleImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.MyIncome, "method 'onEvent'");
    myIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.IncomRanking, "method 'onEvent'");
    incomeRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ExchangeCash, "method 'onEvent'");
    exchangeCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.PrivateProtocol, "method 'onEvent'");
    privateProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.InviteFriend, "method 'onEvent'");
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ExchangeGold, "method 'onEvent'");
    exchangeGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.PhoneRlayout, "method 'onEvent'");
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Message, "method 'onEvent'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.TempLogin, "method 'onEvent'");
    tempLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind is rejected, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it holds no views after unbinding. Any use of them
    // afterwards sees null.
    target.name = null;
    target.balance = null;
    target.gold = null;
    target.quit = null;
    target.messageRed = null;
    target.recyclerViewBanner = null;
    target.photo = null;

    // Removes the listeners so the views no longer call back into the fragment.
    nameView.setOnClickListener(null);
    nameView = null;
    quitView.setOnClickListener(null);
    quitView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    myIncomeView.setOnClickListener(null);
    myIncomeView = null;
    incomeRankingView.setOnClickListener(null);
    incomeRankingView = null;
    exchangeCashView.setOnClickListener(null);
    exchangeCashView = null;
    privateProtocolView.setOnClickListener(null);
    privateProtocolView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
    exchangeGoldView.setOnClickListener(null);
    exchangeGoldView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    tempLoginView.setOnClickListener(null);
    tempLoginView = null;
  }
}
