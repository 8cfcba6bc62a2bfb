/*
 * Full-screen notice that shows an icon and a message passed in the intent, and closes when Next
 * is tapped. The "Type" extra chooses the icon and "Tip" supplies the text.
 */
package com.braratia.cn.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.R;

/*提示界面
 * */
public class TipActivity extends FragmentActivity {

    private String tipType,tipText;
    @BindView(R.id.Icon)
    ImageView icon;
    /**
     * Next is the only view bound here, so a tap simply finishes the activity.
     */
    @OnClick(R.id.Next)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Next:
                finish();
                break;
        }
    }
    @BindView(R.id.Tip)
    TextView tip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tip);

        ClientApplication.addActivity(this);

        //保持状态栏 不变色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.myTransparent), true);
        // Must follow setContentView so the views exist, and must come before icon and tip are
        // used below.
        ButterKnife.bind(this);

        tipType = getIntent().getStringExtra("Type");
        tipText=getIntent().getStringExtra("Tip");
        // "0" shows tip2 and "1" shows tip1; any other value, or a missing extra, keeps the
        // layout's own background.
        if("0".equals(tipType)) {
            icon.setBackgroundResource(R.mipmap.tip2);
        } else if ("1".equals(tipType)) {
            icon.setBackgroundResource(R.mipmap.tip1);
        }
        tip.setText(tipText);
    }
}
