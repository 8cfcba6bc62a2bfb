/*
 * Shows a commit-success screen without a title bar and with a transparent, immersive status area;
 * its Finish and Next buttons both just close it. ButterKnife binding runs at the end of onCreate.
 * Umeng page timing starts in onResume and ends in onPause.
 */
package com.braratia.cn.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

public class CommitSuccessActivity extends FragmentActivity {

    @OnClick({R.id.Finish, R.id.Next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Finish:
                finish();
                break;
            case R.id.Next:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title-bar feature is requested before this call because Android requires window
        // features to be set before content is added.
        setContentView(R.layout.activity_commit_success);
        ClientApplication.addActivity(this);

        StatusBarCompat.setStatusBarColor(CommitSuccessActivity.this, this.getResources().getColor(R.color.myTransparent), true);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // Bound after setContentView, since the Finish and Next views must already exist in the
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommitSuccessActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommitSuccessActivity");
        MobclickAgent.onResume(this);
    }
}
