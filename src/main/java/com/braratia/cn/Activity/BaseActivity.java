/*
 * Base for screens that need a loading dialog and a common window setup. onCreate sets a white
 * light status bar, relaxes the thread policy, makes the status bar translucent with full-screen
 * immersive flags on API 19 and above, and registers the activity with ClientApplication.
 * showLoading creates the dialog once and reuses it; hideLoading does nothing when no dialog is
 * showing.
 */
package com.braratia.cn.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.R;
import com.braratia.cn.View.LoadingDialog;

/** Activity基类，用于加入loading的效果 */
@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity {

    /**
     * Created lazily on the first showLoading call and kept for the life of the activity.
     */
    private AlertDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.layout.dialog_loading
                    , ViewGroup.LayoutParams.MATCH_PARENT);
            // Back can dismiss the dialog, but a touch outside it cannot.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // The showing check keeps repeated calls from showing the same dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        com.githang.statusbar.StatusBarCompat.setLightStatusBar(getWindow(), true);
        // Replaces the thread policy with one that permits everything, so disk and network calls
        // on the main thread are not flagged.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        //设置沉积状态栏 写在 super onCreate 之后；
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }

        // Each subclass is registered with ClientApplication here, after the window setup.
        ClientApplication.addActivity(this);
    }
}
