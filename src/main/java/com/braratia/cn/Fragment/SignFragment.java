/*
 * Hosts a WebView that shows the server's "/web/task" page, with the token, app version and a
 * timestamp in the query and device details sent as request headers. onActivityCreated saves the
 * context, binds the view and wraps it in a weak reference. loadSignPage then runs each time
 * onHiddenChanged reports the fragment shown, so the page is rebuilt and reloaded on every show. A
 * JavaScript bridge named "AndroidWebView" is added on each load and removed, with the WebView
 * destroyed, in onDestroy.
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

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.NetworkInfoUtils;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.Config;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.braratia.cn.View.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SignFragment extends Fragment
{

    @BindView(R.id.SignIn)
    WebView wSignIn;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Saved here because loadSignPage and onHiddenChanged use it, so they depend on this
        // method having run first.
        context = getActivity();
        ButterKnife.bind(this, rootView);
        LogUtil.logDebug("SignFragment", " onActivityCreated");
        webViewRef = new WeakReference<>(wSignIn);
    }

    /**
     * Reads the token from "LoginInfo", sets up the WebView, builds the query and header map, and
     * loads the page.
     */
    private void loadSignPage()
    {
        //得到token
        loginPrefs = new PrefsStore(context, "LoginInfo");
        String content = loginPrefs.getContent();
        // With empty prefs the token keeps its current value, which is "" at first.
        if (!AppUtil.isEmpty(content))
        {
            Gson gson = new Gson();
            login = gson.fromJson(content, Login.class);
            token = login.getToken();
        }

        webViewRef.get().setVerticalScrollbarOverlay(true);
        webSettings = webViewRef.get().getSettings();
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置不启用缓存的功能
        webSettings.setDomStorageEnabled(false);
        webSettings.setAppCacheEnabled(false);
        // On API 19 and up the cache is turned off, and remote WebView debugging is on only when
        // the app is built debuggable.
        if (Build.VERSION.SDK_INT >= 19)
        {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        String versionName = "";
        try
        {
            // If the package lookup fails, the version stays "".
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        String timestamp = AppUtil.getTimestamp();
        // For example, token "abc", version "1.2" and timestamp t give
        // "?token=abc&version=1.2&timestamp=t".
        urlQuery = "?token=" + token + "&version=" + versionName +
                "&timestamp=" + timestamp;
        //得到config
        PrefsStore configPrefs = new PrefsStore(context, "ParamsConfig");
        Config config = new Gson().fromJson(configPrefs.getContent(), Config.class);
        String baseUrl = AppUtil.getBaseUrl(context);
        String urlFragment = baseUrl + "/web/task";
        String checkInUrl = urlFragment + urlQuery;
        LogUtil.logDebug("SignFragment url=", urlFragment);
        //给签到页面set值
        webViewRef.get().addJavascriptInterface(new JsInterface(context), "AndroidWebView");
        // loadUrl(url, map) sends each entry of this map as an extra HTTP request header.
        Map<String, String> map = new HashMap();
        String packageName = context.getPackageName();
        String uuid = AppUtil.getOrCreateUuid(context);
        PrefsStore sourceIpPrefs = new PrefsStore(context, "SourceIp");
        String sourceIp = sourceIpPrefs.getContent();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        // The IMEI is read only when READ_PHONE_STATE has been granted; otherwise an empty string
        // is sent.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED)
        { //已经同意过
            imei = tm.getDeviceId();
        }
        String mobileModel = Build.MODEL;
        String mobileManufacturer = Build.MANUFACTURER;
        // The JPush registration id is sent as DeviceId.
        String DeviceId = cn.jpush.android.api.JPushInterface.getRegistrationID(context);
        String NetOperatorName = NetworkInfoUtils.getNetOperatorName(context);
        String NetWorkState = NetworkInfoUtils.getNetWorkState(context);
        map.put("NetOperatorName", NetOperatorName);
        map.put("NetWorkState", NetWorkState);
        map.put("PackageName", packageName);
        map.put("UUID", uuid);
        map.put("IP", sourceIp);
        map.put("Token", token);
        map.put("IMEI", imei);
        map.put("Version", versionName);
        map.put("MobileModel", mobileModel);
        map.put("MobileManufacturer", mobileManufacturer);
        map.put("DeviceId", DeviceId);//当前设备 Registration Id
        webViewRef.get().loadUrl(checkInUrl, map);
        // The client is set after loadUrl is called and gets a reference to this fragment.
        webViewRef.get().setWebViewClient(new SignWebViewClient(this));
    }

    /**
     * Creates the loading dialog on first use and reuses it; Back dismisses it, but a touch
     * outside does not.
     */
    public void showLoading()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(context, R.layout.dialog_loading, -1);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }

    public void hideLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    private View rootView;
    private Context context;
    private PrefsStore loginPrefs;
    private Login login;
    private String token = "";
    /**
     * Rebuilt on each loadSignPage call, so every load carries a new timestamp.
     */
    private String urlQuery = "";
    private String extraParam = "";
    private WebSettings webSettings;
    /**
     * Holds the bound WebView weakly; it is null until onActivityCreated runs.
     */
    WeakReference<WebView> webViewRef;
    private AlertDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_sign, container, false);
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (webViewRef != null && webViewRef.get() != null) {
            webViewRef.get().removeJavascriptInterface("AndroidWebView");
            webViewRef.get().destroy();
        }
        LogUtil.logDebug("SignFragment", " onDestroy");
    }

    //也相当于resume
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        LogUtil.logDebug("SignFragment", " onHiddenChanged hidden=" + hidden);
        if (!hidden)
        {
            loadSignPage();
        }
        JPushInterface.getRegistrationID(context);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        LogUtil.logDebug("SignFragment", " onStop");
    }
}
