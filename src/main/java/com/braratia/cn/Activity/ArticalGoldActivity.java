package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.Config;
import com.braratia.cn.R;

/**
 * Popup screen showing the gold award for an article. Quit (shown only when logged out) closes it
 * with result code 17, and the cross layout closes it without setting a result.
 */
public class ArticalGoldActivity extends FragmentActivity {
    @BindView(R.id.Award)
    TextView award;
    @BindView(R.id.InviteFriend)
    TextView inviteFriend;
    @BindView(R.id.Quit)
    TextView quit;

    private boolean isLogin;
    private String gold,bonus;

    /**
     * Invite acts only when the caller passed IsLogin true and the stored ParamsConfig has a
     * non-empty getWi value. Otherwise the tap does nothing.
     */
    @OnClick({R.id.InviteFriend, R.id.Quit, R.id.CrossRlayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.InviteFriend:
                if (isLogin) {
                    PrefsStore prefsStore = new PrefsStore(this, "ParamsConfig");
                    Config config = new Gson().fromJson(prefsStore.getContent(), Config.class);
                    if (config != null && !AppUtil.isEmpty(config.getWi())) {
                        String url = AppUtil.getBaseUrl(this) + "/web/cinvite";
                        Intent intent = new Intent(this, AddValueActivity.class);
                        intent.putExtra("Url", url);
                        startActivity(intent);
                        // Finishing here means going back from the web page does not return to
                        // this popup.
                        finish();
                    }
                }
                break;
            case R.id.Quit:
                // Code 17 lets the launching screen tell Quit apart from the cross, which leaves
                // the default canceled result.
                setResult(17);
                finish();
                break;
            case R.id.CrossRlayout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_artical_gold);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.myTransparent), true);
        ButterKnife.bind(this);
        ClientApplication.addActivity(this);
        // Missing extras give false for IsLogin and null for Gold and Bonus, which are then passed
        // to String.format unchanged.
        isLogin = getIntent().getBooleanExtra("IsLogin", false);
        gold = getIntent().getStringExtra("Gold");
        bonus = getIntent().getStringExtra("Bonus");
            // The invite row stays hidden on every launch, so its text is set but not shown. Quit
            // (log in) is offered to readers who are not logged in.
            inviteFriend.setVisibility(View.GONE);
            quit.setVisibility(isLogin ? View.GONE : View.VISIBLE);
            award.setText(String.format(getResources().getString(R.string.article_gold_tip3),gold));
            inviteFriend.setText(String.format(getResources().getString(R.string.article_gold_tip2),bonus));
    }
}
