/*
 * Settings screen whose Quit button is visible only when the "LoginInfo" store holds content,
 * which also sets loggedIn. The privacy entry opens LoanActivity with the agreement url and title.
 * The phone entry opens CustomFeedbackActivity when logged in; otherwise it sets result 49 and
 * calls ClientApplication.finishActivities. Quit reads the stored token, returns it under "Token"
 * with result 48, clears the store and calls finishActivities.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

public class CommonSettingActivity extends AppCompatActivity {

    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.Quit)
    TextView quit;
    /**
     * Set only in onCreate from the store and not refreshed later.
     */
    private boolean loggedIn = false;

    @OnClick({R.id.Back, R.id.PrivateProtocol, R.id.PhoneRlayout, R.id.Quit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.PrivateProtocol:
                Intent intent = new Intent(CommonSettingActivity.this, LoanActivity.class);// 隐私协议
                intent.putExtra("Url", AppUtil.getBaseUrl(this) + "/api/agreement");
                intent.putExtra("Title", this.getResources().getString(R.string.login_protocol2));
                startActivity(intent);
                break;
            case R.id.PhoneRlayout:
                if (loggedIn) {
                    startActivity(new Intent(CommonSettingActivity.this, CustomFeedbackActivity.class));
                } else {
                    // Result 49 with an empty intent is set before
                    // ClientApplication.finishActivities is called, so the result is already in
                    // place if this activity is finished there.
                    setResult(49, new Intent());
                    ClientApplication.finishActivities();
                }
                break;
            case R.id.Quit:
                PrefsStore loginInfo = new PrefsStore(this, "LoginInfo");
                String strLoginInfo = loginInfo.getContent();
                String token = "";
                // Parsing is skipped when nothing is stored, and token then stays empty.
                if (!AppUtil.isEmpty(strLoginInfo)) {
                    Login login = new Gson().fromJson(strLoginInfo, Login.class);
                    if (login != null && login.getToken() != null) {
                        token = login.getToken();
                    }
                }

                // The token is read before the store is cleared below; reversing that order would
                // return an empty token.
                Intent i = new Intent();
                i.putExtra("Token", token);
                setResult(48, i);
                // Clears the stored login, which also empties what CalculationDetailActivity reads
                // in its next onCreate.
                loginInfo.setContent("");
                ClientApplication.finishActivities();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting);
        ClientApplication.addActivity(CommonSettingActivity.this);
        StatusBarCompat.setStatusBarColor(CommonSettingActivity.this, CommonSettingActivity.this.getResources().getColor(R.color.white), true);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        ButterKnife.bind(this);

        title.setText(getResources().getString(R.string.setting));
        PrefsStore loginInfo = new PrefsStore(CommonSettingActivity.this, "LoginInfo");
        String content = loginInfo.getContent();
        LogUtil.logDebug("MineFragment onResume content==", content);
        // When logged out, INVISIBLE rather than GONE keeps Quit's space in the layout.
        if (!AppUtil.isEmpty(content)) {
            loggedIn = true;
            quit.setVisibility(View.VISIBLE);
        } else {
            quit.setVisibility(View.INVISIBLE);
        }

        // Counts a Umeng "CommonSetting" event each time the screen is created.
        MobclickAgent.onEvent(CommonSettingActivity.this, "CommonSetting");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommonSettingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommonSettingActivity");
        MobclickAgent.onResume(this);
    }
}
