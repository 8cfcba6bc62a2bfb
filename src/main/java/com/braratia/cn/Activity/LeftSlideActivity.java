/*
 * Gives activities that extend it several pieces of behaviour: a swipe-back layout, slide
 * animations on entry and exit, a loading dialog, a keyboard-hiding helper and a destroyed flag.
 * onCreate attaches the SwipeBackLayout to the window and caches the InputMethodManager. hideIME
 * and onConfigurationChanged both use that cached manager, so they depend on onCreate having run.
 */
package com.braratia.cn.Activity;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.githang.statusbar.StatusBarCompat;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.R;
import com.braratia.cn.View.LoadingDialog;
import com.braratia.cn.View.SwipeBackLayout;

public class LeftSlideActivity extends FragmentActivity {

    /**
     * False from onCreate until onDestroy sets it to true, so code running later can check whether
     * the screen is gone.
     */
    protected boolean destroyed; //当前activity是否已销毁
    public SwipeBackLayout swipeBackLayout ;

    private AlertDialog loadingDialog;

    /**
     * Creates the dialog on first use and shows it only when it is not already visible.
     */
    public void showLoading() {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.layout.dialog_loading, -1);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * finish and onBackPressed both play the exit animation with no animation for the screen that
     * comes back.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_ani_exist);
    }

    /**
     * Safe to call repeatedly: it returns early when there is no dialog or it is already hidden.
     */
    public void hideLoading(){
        if (loadingDialog == null || !loadingDialog.isShowing())
            return;
        loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry animation is set here. The exit animation is set in finish and onBackPressed.
        overridePendingTransition(R.anim.activity_ani_enter, 0);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundDrawable(null);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        ClientApplication.addActivity(this);

        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.base, null);  //加在activity上面
        // Attaching places the swipe layout on the activity's window, so the whole screen can be
        // swiped back.
        swipeBackLayout.attachToActivity(this);

        // Cached once for hideIME and onConfigurationChanged, so both require onCreate to have run
        // first.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        destroyed = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    InputMethodManager inputMethodManager;

    public void hideIME(View view) {
        // Hides the keyboard only when the given view has focus and is attached to a window, which
        // means its token is non-null.
        if (view.isFocused() && view.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);


        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

        }

        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {

        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {

        }

        // After any configuration change, the keyboard belonging to whichever view has focus is
        // hidden. Nothing is done when no view has focus.
        final View view = getCurrentFocus();

        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.activity_ani_exist);
    }

}
