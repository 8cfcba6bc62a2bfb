/*
 * Shows a popup with the gold amount from the launching intent and closes it by itself after
 * PopupTime seconds, using a countdown timer that is cancelled in onDestroy.
 */
package com.braratia.cn.Activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.R;

public class ArticleGold2Activity extends FragmentActivity {
    @BindView(R.id.GoldNum)
    TextView goldNum;

    private String gold,bonus;
    private int popupTime = 0;
    private ArticleGold2Activity.PopupCountDown timer;
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_article_gold2);
        ClientApplication.addActivity(this);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.translateColor), true);
        ButterKnife.bind(this);
        isLogin = getIntent().getBooleanExtra("IsLogin", false);
        gold = getIntent().getStringExtra("Gold");
        bonus = getIntent().getStringExtra("Bonus");
        // The delay arrives in seconds and defaults to 0 when the extra is absent.
        popupTime = getIntent().getIntExtra("PopupTime",0);
        goldNum.setText(String.format(getResources().getString(R.string.exchange_cash17),gold));
        // Seconds are turned into milliseconds, so a PopupTime of 3 gives 3000 ms with ticks every
        // 1000 ms; a delay of 0 makes the timer finish as soon as it starts.
        timer = new ArticleGold2Activity.PopupCountDown(popupTime * 1000, 1000);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a pending countdown from calling finish after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    class PopupCountDown extends CountDownTimer {
        public PopupCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            timer.cancel();
            ArticleGold2Activity.this.finish();
        }
    }
}
