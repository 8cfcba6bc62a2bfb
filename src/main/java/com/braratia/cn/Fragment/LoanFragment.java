/*
 * Hosts a web page inside a fragment. onCreateView binds the layout and reads the Name and Slug
 * arguments. initialize, which may also replace those values and the context, then configures the
 * WebView once and loads Slug as a URL. That request carries headers describing the app, the
 * device, the network and the login token. The firstLoad flag gates that setup: onCreateView
 * resets it, and only a load that ends without an exception clears it, while onDestroy tears the
 * WebView down and releases the view bindings.
 */
package com.braratia.cn.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.NetworkInfoUtils;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LoanFragment extends Fragment {

    /**
     * Weak holder for the bound WebView, created in onCreateView. Every WebView call in this class
     * goes through it, and onDestroy sets it to null.
     */
    WeakReference<WebView> webViewRef;
    private Context context;
    private String name;
    private String slug;

    @BindView(R.id.MyWebView)
    WebView wMyWebView;

    private WebSettings webSettings;
    private AlertDialog dialog;
    /**
     * Stays true until loadWebView finishes. It is reset each time a view is created, so a new
     * WebView gets configured and loaded.
     */
    private boolean firstLoad = true;
    private View rootView;
    private Unbinder unbinder;

    /**
     * 初始化webview
     */
    private void loadWebView() {
        // Setup runs at most once per created view. If webViewRef is still null because initialize
        // came before onCreateView, the NullPointerException is caught below and firstLoad stays
        // true, so a later call can retry.
        if (firstLoad) {
            //初始化webview的设置
            try {
                webViewRef.get().clearCache(true);
                webViewRef.get().clearHistory();
                webSettings = webViewRef.get().getSettings();
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setDatabaseEnabled(true);
                //设置是否支持缩放
                webSettings.setSupportZoom(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                // 设置字体大小
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);

                //单列布局
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                //设置是否支持javascript
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(false);
                webSettings.setAppCacheEnabled(false);
                // Cache mode and remote debugging are applied only on KitKat (API 19) and above.
                // Debugging is enabled only when the app's ApplicationInfo carries the debuggable
                // flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webViewRef.get().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    WebView.setWebContentsDebuggingEnabled(
                            (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                }
                // Pages loaded in this WebView can call JsInterface methods through the JavaScript
                // object named AndroidWebView.
                webViewRef.get().addJavascriptInterface(new JsInterface(context), "AndroidWebView");
                LogUtil.logDebug("LoanFragment url slug==", slug);
                Map<String, String> extraHeaders = new HashMap<String, String>();
                //packageName

                String packageName = context.getPackageName();
                //uuid
                String uuid = AppUtil.getOrCreateUuid(context);
                //IP
                PrefsStore sourceIpStore = new PrefsStore(context, "SourceIp");
                String ip = sourceIpStore.getContent();
                //imei
                // 获取手机信息，需要android.permission.READ_PHONE_STATE权限
                String imei = "";
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // 需要判断权限
                int checkResult = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                // Without READ_PHONE_STATE, getDeviceId is never called and the IMEI header is
                // sent as an empty string.
                if (checkResult == PackageManager.PERMISSION_GRANTED) {
                    imei = telephonyManager.getDeviceId();
                }
                //mobilemode
                String mobileModel = android.os.Build.MODEL;
                //MobileManufacturer
                String MobileManufacturer = android.os.Build.MANUFACTURER;

                //DeviceId
                String DeviceId = JPushInterface.getRegistrationID(context);
                //Version
                String versionName = context.getPackageManager().
                        getPackageInfo(context.getPackageName(), 0).versionName;

                // 登录信息
                PrefsStore loginInfoStore = new PrefsStore(context, "LoginInfo");
                String loginString = loginInfoStore.getContent();
                // With no stored login the token is empty. Otherwise the stored JSON is parsed
                // into a Login and its token is used. A parse failure, like a missing package in
                // getPackageInfo above, ends the whole load in the catch.
                String token = !AppUtil.isEmpty(loginString) ? (new Gson().fromJson(loginString, Login.class)).getToken() : "";
                //网络状态
                String NetOperatorName = NetworkInfoUtils.getNetOperatorName(context);
                String NetWorkState = NetworkInfoUtils.getNetWorkState(context);
                extraHeaders.put("NetOperatorName", NetOperatorName);
                extraHeaders.put("NetWorkState", NetWorkState);


                extraHeaders.put("PackageName", packageName);
                extraHeaders.put("UUID", uuid);
                extraHeaders.put("IP", ip);
                extraHeaders.put("Token", token);
                extraHeaders.put("IMEI", imei);
                //Version
                extraHeaders.put("Version", versionName);
                //MobileModel
                extraHeaders.put("MobileModel", mobileModel);
                //MobileManufacturer
                extraHeaders.put("MobileManufacturer", MobileManufacturer);
                //DeviceId
                extraHeaders.put("DeviceId", DeviceId);

                // Slug is passed to loadUrl as the address, together with the header map built
                // above.
                webViewRef.get().loadUrl(slug, extraHeaders);
                webViewRef.get().setWebViewClient(new PageWebViewClient(LoanFragment.this));
                webViewRef.get().setOnKeyListener(new BackKeyListener(LoanFragment.this));
                // Cleared only after every step above has succeeded. Any exception leaves it true.
                firstLoad = false;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logDebug("LoanFragment web 异常:", e.toString());
            }
        }
    }

    public void dismissDialog() {
        // Does nothing when no dialog exists or it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A non-null bundle overwrites Name and Slug taken from the fragment arguments, and
     * mainActivity replaces the context. The load only succeeds once onCreateView has created
     * webViewRef.
     */
    public void initialize(Bundle bundle, Context mainActivity) {
        if (bundle != null) {
            name = bundle.getString("Name");
            slug = bundle.getString("Slug");
        }
        context = mainActivity;
        LogUtil.logDebug("LoanFragment getFirst tempFirstFlag====", firstLoad + ",name=" + name + ",slug=" + slug);
        //加载页面
        loadWebView();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_loan, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // webViewRef exists only from this point, so loadWebView depends on the view having been
        // created.
        webViewRef = new WeakReference<>(wMyWebView);
        context = getActivity();
        Bundle bundleTemp = getArguments();
        if (null != bundleTemp) {
            name = bundleTemp.getString("Name");
            slug = bundleTemp.getString("Slug");
        }

        // A new view holds a new WebView, so the next initialize must run the full setup again.
        firstLoad = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webViewRef.get().clearCache(true);
        webViewRef.get().clearHistory();
        webViewRef.get().clearFormData();
        // The WebView is detached from its parent before destroy() is called.
        if (webViewRef.get().getParent() instanceof ViewGroup) {
            ((ViewGroup) webViewRef.get().getParent()).removeView(webViewRef.get());
        }
        webViewRef.get().destroy();
        webViewRef = null;
        // Unbinding nulls wMyWebView. Setting unbinder to null keeps it from being unbound a
        // second time, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        dismissDialog();
    }
}
