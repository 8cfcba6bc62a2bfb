/*
 * Shows a web page in a WebView. The address and title come from the launching intent's "Url" and
 * "Title" extras. onCreate turns on JavaScript, exposes a JsInterface to page scripts as
 * AndroidWebView, and loads the page with extra HTTP headers carrying app, device, network and
 * login details. The back key is handled in two places: a key listener on the WebView runs a page
 * script on key-up, and onKeyDown at the activity level steps back in WebView history or finishes.
 * onDestroy detaches the interface and destroys the WebView.
 */
package com.braratia.cn.Activity;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.NetworkInfoUtils;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.braratia.cn.View.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LoanActivity extends AppCompatActivity {

    @BindView(R.id.TempBg)
    ImageView tempBg;
    @BindView(R.id.Loan)
    WebView loan;

    /**
     * Taken from the "Url" intent extra, so it is null when the caller omits it.
     */
    private String url;
    private AlertDialog loadingDialog;
    private String pageTitle;
    private WebSettings settings;
    @BindView(R.id.Title)
    TextView title;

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

    public void hideLoading(){
        if (loadingDialog == null || !loadingDialog.isShowing())
            return;
        loadingDialog.dismiss();
    }

    @OnClick({R.id.Back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        ClientApplication.addActivity(LoanActivity.this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Binding has to follow setContentView because the bound views are looked up in that
        // layout, and title is used right after.
        ButterKnife.bind(LoanActivity.this);

        url = getIntent().getStringExtra("Url");
        pageTitle = getIntent().getStringExtra("Title");

        title.setText(pageTitle);
        LogUtil.logDebug("", "LoanActivity url====" + url + ",titleName=" + pageTitle);

        settings = loan.getSettings();

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);

        settings.setDatabaseEnabled(true);

        //设置是否支持JavaScript
        settings.setJavaScriptEnabled(true);
        // DOM storage and the app cache are off, and on KitKat and later the cache mode is
        // no-cache, so each load is fetched from the network.
        settings.setDomStorageEnabled(false);
        settings.setAppCacheEnabled(false);
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT) {
            loan.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Remote debugging of page content is on only when the installed app is marked
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Page scripts reach JsInterface's exposed methods through window.AndroidWebView.
        loan.addJavascriptInterface(new JsInterface(LoanActivity.this), "AndroidWebView");

        Map<String, String> extraHeaders = new HashMap<String, String>();
        // Every header is put only after all lookups succeed. If any lookup throws, the page still
        // loads, but with no extra headers.
        try {
            String packageName = LoanActivity.this.getPackageName();
            String uuid = AppUtil.getOrCreateUuid(LoanActivity.this);
            PrefsStore sourceStore = new PrefsStore(LoanActivity.this, "SourceIp");
            String ip = sourceStore.getContent();
            TelephonyManager telephonyManager = (TelephonyManager) LoanActivity.this.getSystemService(LoanActivity.this.TELEPHONY_SERVICE);
            String imeiValue = "";
            // The IMEI is read only when READ_PHONE_STATE has been granted. Otherwise an empty
            // string is sent.
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(LoanActivity.this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imeiValue = telephonyManager.getDeviceId();
            }

            String mobileModel = android.os.Build.MODEL;
            String mobileManufacturer = android.os.Build.MANUFACTURER;
            String deviceId = JPushInterface.getRegistrationID(LoanActivity.this);
            String version = LoanActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            PrefsStore loginStore = new PrefsStore(LoanActivity.this, "LoginInfo");
            String content = loginStore.getContent();
            Login login;
            String token = "";
            // Without a stored login the Token header is an empty string.
            if (!AppUtil.isEmpty(content)) {
                login = new Gson().fromJson(content, Login.class);
                token = login.getToken();
            }
            String netOperatorName = NetworkInfoUtils.getNetOperatorName(this);
            String netWorkState = NetworkInfoUtils.getNetWorkState(this);

            extraHeaders.put("NetOperatorName", netOperatorName);
            extraHeaders.put("NetWorkState", netWorkState);
            extraHeaders.put("PackageName", packageName);
            extraHeaders.put("UUID", uuid);
            extraHeaders.put("IP", ip);
            extraHeaders.put("Token", token);
            extraHeaders.put("IMEI", imeiValue);
            extraHeaders.put("Version", version);
            extraHeaders.put("MobileModel", mobileModel);
            extraHeaders.put("MobileManufacturer", mobileManufacturer);
            extraHeaders.put("DeviceId", deviceId);
            extraHeaders.put("Source", "11");
        }catch (Exception e){
            e.printStackTrace();
        }
        // The extra headers go with this first request only. Links followed inside the page are
        // loaded without them.
        loan.loadUrl(url,extraHeaders);
        // Returning false makes the WebView load every link itself instead of passing it to
        // another app.
        loan.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlLink) {
                return false;
            }
        });

        loan.setOnKeyListener(new View.OnKeyListener() {
                                       @Override
                                       public boolean onKey(View v, int keyCode, KeyEvent event) {
                                           // A back key-up aimed at the WebView is consumed and
                                           // turned into a script call on the page with the
                                           // argument 1. Key-down is not consumed here.
                                           if (keyCode == KeyEvent.KEYCODE_BACK
                                                   && event.getAction() == MotionEvent.ACTION_UP) {
                                               StringBuilder sb = new StringBuilder();

                                               sb.append("javascript:");
                                               sb.append("window.myInterface.canGoBack(");

                                               sb.append("1");

                                               sb.append(");");
                                               loan.loadUrl(sb.toString());
                                               return true;
                                           }
                                           return false;
                                       }
                                   }

        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interface is removed before the WebView is destroyed. loan is then nulled so that
        // onKeyDown can detect the destroyed state.
        if (loan != null) {
            loan.removeJavascriptInterface("AndroidWebView");
            loan.destroy();
        }
        loan = null;
        AppUtil.recycleDrawingCache(tempBg);
    }


    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After onDestroy loan is null; returning false reports the key as not handled.
        if (null == loan) {
            return false;
        }

        if (keyCode == event.KEYCODE_BACK) {
            // Back first walks the WebView's own history and closes the screen only when there is
            // none left. Either way the key is consumed.
            if (loan.canGoBack()) {
                loan.goBack();
            } else {
                finish();

            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoanActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoanActivity");
        MobclickAgent.onResume(this);
    }

}
