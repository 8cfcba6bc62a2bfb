/*
 * Shows a balance summary that the caller passes as three string extras, and links to the income
 * details. onCreate binds the views with ButterKnife and fills the title and the three texts.
 * onClick tells the three bound targets apart by view id: Back finishes, and each balance row
 * opens MyIncomeActivity with its own Type. onResume and onPause mark the start and end of the
 * page for Umeng analytics.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

/**
 * The total balance and its two parts, as the caller shows them (extras TotalBalance,
 * ActivityBalance and ChangeBalance). Each part opens its page of the income details.
 */
public class TotalBalanceActivity extends BaseActivity {

    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.Balance)
    TextView balance;
    @BindView(R.id.ActivityBalance)
    TextView activityBalance;
    @BindView(R.id.ChangeBalance)
    TextView changeBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_balance);
        ClientApplication.addActivity(this);
        // Binding must come before the setText calls below, because the view fields stay null
        // until then.
        ButterKnife.bind(this);
        title.setText(getResources().getString(R.string.total_balance));
        // A missing extra gives null, which a TextView shows as empty text.
        balance.setText(getIntent().getStringExtra("TotalBalance"));
        activityBalance.setText(getIntent().getStringExtra("ActivityBalance"));
        changeBalance.setText(getIntent().getStringExtra("ChangeBalance"));
    }

    @OnClick({R.id.Back, R.id.ActivityBalanceLLayout, R.id.ChangeBalanceLLayout})
    public void onClick(View view) {
        // Only these three ids are bound to this method; any other id would fall through without
        // effect.
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.ActivityBalanceLLayout:
                // Type 2 opens the income details on the activity balance, 1 on the change balance.
                startActivity(new Intent(this, MyIncomeActivity.class).putExtra("Type", 2));
                break;
            case R.id.ChangeBalanceLLayout:
                startActivity(new Intent(this, MyIncomeActivity.class).putExtra("Type", 1));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end here and the page start in onResume use the same name, so together they
        // time each visit to this screen.
        MobclickAgent.onPageEnd("TotalBalanceActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TotalBalanceActivity");
        MobclickAgent.onResume(this);
    }
}
