/*
 * Shows a two-tab exchange screen in the container fragment_ui: one tab holds a cash withdrawal
 * fragment and the other an exchange record fragment. The starting tab comes from the Index extra.
 * Every switch goes through switchTab, which resets both tab headers, hides any fragment already
 * added, then adds the chosen fragment on first use or shows it again. The header also offers a
 * rule page opened in LoanActivity.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Fragment.ExchangeCashFragment;
import com.braratia.cn.Fragment.ExchangeRecordFragment;
import com.braratia.cn.R;

public class ExchangeCash2Activity extends BaseActivity {

	@BindView(R.id.ExchangeCashTV)
	TextView exchangeCashTV;
	
	@BindView(R.id.ExchangeRecordTV)
	TextView exchangeRecordTV;
	
	@BindView(R.id.RightContent)
	TextView rightContent;
	
	@BindView(R.id.ExchangeCashIcon)
	TextView exchangeCashIcon;
	
	@BindView(R.id.ExchangeRecordIcon)
	TextView exchangeRecordIcon;
	
	@BindView(R.id.Title)
	TextView title;

	/**
	 * 当前显示的是第几个Tab
	 */
	private int currentIndex = 0;
	
	/**
	 * FragmentManager
	 */
	private FragmentManager fragmentManager;

	/**
	 * FragmentTransaction
	 */
	private FragmentTransaction fragmentTransaction;

	/**
	 * 提现申请的Fragment
	 */
	private Fragment cashFragment;
	
	/**
	 * 兑换记录的Fragment
	 */
	private Fragment recordFragment;
	
	

	/**
	 * 是否需要刷新兑换记录
	 */
	private boolean pendingRecordReload = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_cash2);

		ClientApplication.addActivity(this);
		ButterKnife.bind(this);
		
		// The default of 0 opens the cash tab; a value other than 0 or 1 leaves both tabs
		// unhighlighted and commits a transaction that shows no fragment.
		currentIndex = getIntent().getIntExtra("Index", 0);
		
		switchTab(currentIndex);
		
		rightContent.setVisibility(View.VISIBLE);
		rightContent.setText(getResources().getString(
				R.string.balance_rule));

		title.setText(getResources().getString(R.string.exchange));
	}

	
	/**
     * 切换Tab
     * @param index
     */
	private void switchTab(int index) {
		// Headers are reset first so only the chosen tab ends up black with its icon visible.
		resetTabColors();
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		hideFragments(fragmentTransaction);
		switch (index) {
		case 0:
			exchangeCashTV.setTextColor(Color.BLACK);
			exchangeCashIcon.setVisibility(View.VISIBLE);

			// Fragments are created on first use and kept in fields, so switching back shows the
			// same instance instead of adding a second copy to the container.
			if (cashFragment == null) {
				cashFragment = new ExchangeCashFragment();
				fragmentTransaction.add(R.id.fragment_ui,
						cashFragment);
			} else {
				fragmentTransaction.show(cashFragment);
			}

			break;
		case 1:
			exchangeRecordTV.setTextColor(Color.BLACK);
			exchangeRecordIcon.setVisibility(View.VISIBLE);

			if (recordFragment == null) {
				recordFragment = new ExchangeRecordFragment();
				fragmentTransaction.add(R.id.fragment_ui,
						recordFragment);
			} else {
				fragmentTransaction.show(recordFragment);
			}

			if (pendingRecordReload) {
				pendingRecordReload = false;
			}

			break;
		}

		// Every switch, including the first one from onCreate, adds a back stack entry.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
	
	/**
	 * 将所有的Fragment全部设置为隐藏状态，用于对Fragment执行操作的事务
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (cashFragment != null) {
			transaction.hide(cashFragment);
		}
		if (recordFragment != null) {
			transaction.hide(recordFragment);
		}
	}

	// 重置两个button的状态
	private void resetTabColors() {
		exchangeRecordTV.setTextColor(getResources().getColor(R.color.hint_color9));
		exchangeRecordIcon.setVisibility(View.GONE);
		
		exchangeCashTV.setTextColor(getResources().getColor(R.color.hint_color9));
		exchangeCashIcon.setVisibility(View.GONE);
	}

	public void onSearchText(String inviterAward) {
		// 暂无处理
	}
	
    @OnClick({R.id.ExchangeCashTV, R.id.ExchangeRecordTV,R.id.WeekRank, R.id.MonthRank,R.id.Back,R.id.RightContent})
	public void onClick(View v) {
		switch(v.getId()){
		  case R.id.RightContent:
			  //规则
			  Intent withdrawRuleIntent = new Intent(ExchangeCash2Activity.this, LoanActivity.class);
			  withdrawRuleIntent.putExtra("Url", AppUtil.getBaseUrl(this) + "/api/withdrawal/rule");
			  withdrawRuleIntent.putExtra("Title", getResources().getString(R.string.balance_rule));
			  startActivity(withdrawRuleIntent);
			  break;
		  case R.id.Back:
			  finish();
			  break;
		  // WeekRank and MonthRank switch to the same tabs as the cash and record headers.
		  case R.id.MonthRank:
		  case R.id.ExchangeRecordTV:
			  switchTab(1);
			  break;
		  case R.id.WeekRank:
		  case R.id.ExchangeCashTV:
			  switchTab(0);
			  break;
		}
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity, and the key event is still passed to the superclass
			// afterwards.
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 不保存实例状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}
}
