package com.braratia.cn.Fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.braratia.cn.Model.BalanceResult;
import com.braratia.cn.R;

/**
 * Redeems the activity balance to a bank card: ExchangeRecordFragment's form with the activity
 * balance shown and checked, and type 2 sent.
 */
public class ExchangeCashFragment extends ExchangeRecordFragment {
    @BindView(R.id.ActivityBalance)
    TextView activityBalance;

    public ExchangeCashFragment() {
        layout = R.layout.fragment_exchange_cash;
        type = "2";
    }

    /** Shows the activity balance, and a redeem is checked against it rather than the total. */
    @Override
    void showBalance(BalanceResult balance) {
        totalBalance = balance.getActivity_balance();
        activityBalance.setText(balance.getActivity_balance());
    }
}
