/*
 * Confirmation screen shown after a successful bet. It keeps the ProductId and Period extras from
 * the Intent and passes them on to MyNumberActivity when My Number is tapped. Both buttons finish
 * this screen, so going back never returns to it.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

public class PaySuccessActivity extends FragmentActivity {

    private String productId;
    private String period;


    /**
     * Both branches finish this activity; My Number first starts MyNumberActivity with the same
     * product and period this screen received.
     */
    @OnClick({R.id.Finish, R.id.MyNumber})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Finish:
                finish();
                break;
            case R.id.MyNumber:
                Intent intent = new Intent(PaySuccessActivity.this, MyNumberActivity.class);
                intent.putExtra("ProductId",productId);
                intent.putExtra("Period",period);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window features requested
        // after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        setContentView(R.layout.activity_pay_success);
        ClientApplication.addActivity(this);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.myTransparent), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                            // hide nav bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Only click handlers are bound here; the extras read afterwards are used only when a
        // click arrives.
        ButterKnife.bind(this);
        productId = getIntent().getStringExtra("ProductId");
        period = getIntent().getStringExtra("Period");
    }


    /**
     * Umeng page tracking, paired with onPageStart in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PaySuccessActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PaySuccessActivity");
        MobclickAgent.onResume(this);
    }
}
