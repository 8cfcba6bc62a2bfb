/*
 * Shows one server page in a WebView and serves the page's calls into native code. onCreate picks
 * the URL, sets up the WebView, exposes JsInterface under the name AndroidWebView and loads the
 * page with device and login headers. Share, picture-download and cache-removal events from the
 * default EventBus are handled here on the main thread. The picture kept for a WhatsApp share
 * lives in cacheUri and the LocalCacheFile preference until the next share, a delete event or the
 * screen's destruction. The static needRefresh flag lets other screens ask for a reload on return.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.Base64Utils;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.NetworkInfoUtils;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Controller.UriPathUtil;
import com.braratia.cn.Model.Config;
import com.braratia.cn.Model.GotoClass;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A web page of the server (post detail, posting rules, wallet and member pages) with the
 * "AndroidWebView" bridge. Extras: Url (without it, the add-value page named by the wr setting),
 * isShow (a loading dialog until the page has loaded) and TitltFlag (the page draws a yellow title
 * bar, so the status bar is yellow too).
 */
public class AddValueActivity extends BaseActivity {

    /** Set when a screen opened from the page changed what it shows; the page reloads on return. */
    public static boolean needRefresh = false;

    @BindView(R.id.AddValue)
    WebView addValue;

    /** Uri of the picture saved for the last WhatsApp share, removed again on the next one. */
    String cacheUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_value);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Reset on each opening so a flag left over from an earlier page does not cause a reload.
        needRefresh = false;

        String url = getIntent().getStringExtra("Url");
        if (AppUtil.isEmpty(url)) {
            String configJson = new PrefsStore(this, "ParamsConfig").getContent();
            Config config = AppUtil.isEmpty(configJson) ? null : new Gson().fromJson(configJson, Config.class);
            // With no saved config or no wr value, the page falls back to the base URL alone.
            url = AppUtil.getBaseUrl(this) + (config == null || AppUtil.isEmpty(config.getWr()) ? "" : Base64Utils.decodeBase64(config.getWr(), this));
        }
        if (getIntent().getBooleanExtra("TitltFlag", false)) {
            com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.yellow), false);
        }

        WebSettings settings = addValue.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // DOM storage is off and the cache unused, so each load fetches the page anew from the
        // server.
        settings.setDomStorageEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        addValue.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        addValue.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                // Closes the dialog opened for isShow; it runs on every finished load, reloads
                // included.
                hideLoading();
            }
        });
        addValue.setOnKeyListener(new AddValueKeyListener(this));

        if (getIntent().getBooleanExtra("isShow", false)) {
            // Shown before loadUrl so the dialog covers the whole first load.
            showLoading();
        }
        LogUtil.logDebug("AddValueActivity url=", url);
        addValue.loadUrl(url, headers());
    }

    /** The device headers that every page of the app gets, the login token among them. */
    private Map<String, String> headers() {
        // A failure below, such as in the package lookup, is caught after the earlier entries went
        // in, so the page then loads with only part of the headers.
        Map<String, String> headMap = new HashMap<>();
        try {
            String token = "";
            String loginJson = new PrefsStore(this, "LoginInfo").getContent();
            if (!AppUtil.isEmpty(loginJson)) {
                token = new Gson().fromJson(loginJson, Login.class).getToken();
            }
            String imei = "";
            // Without the phone-state permission the IMEI header is sent empty instead of failing.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
            }
            headMap.put("NetOperatorName", NetworkInfoUtils.getNetOperatorName(this));
            headMap.put("NetWorkState", NetworkInfoUtils.getNetWorkState(this));
            headMap.put("PackageName", getPackageName());
            headMap.put("UUID", AppUtil.getOrCreateUuid(this));
            headMap.put("IP", new PrefsStore(this, "SourceIp").getContent());
            headMap.put("Token", token);
            headMap.put("IMEI", imei);
            headMap.put("Version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            headMap.put("MobileModel", android.os.Build.MODEL);
            headMap.put("MobileManufacturer", android.os.Build.MANUFACTURER);
            headMap.put("DeviceId", JPushInterface.getRegistrationID(this));
            headMap.put("Source", "11");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headMap;
    }

    final void clearCachedFile() {
        // Does nothing when no picture is remembered, so repeat calls have no effect.
        if (!AppUtil.isEmpty(cacheUri)) {
            Uri uri = Uri.parse(cacheUri);
            if (uri != null) {
                File file = new File(UriPathUtil.getPath(this, uri));
                if (file.exists()) {
                    file.delete();
                }
                // A media scan of the path is requested even when the file was already gone, so
                // the gallery can drop its entry.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
            }
            // Forgetting the uri in both places keeps the next call from touching the same file.
            new PrefsStore(this, "LocalCacheFile").setContent("");
            cacheUri = null;
        }
    }

    /** A share starts: the picture of the previous share goes. */
    final void onShareStart() {
        clearCachedFile();
    }

    final void onShareFinish() {
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.shareWhatsAppPic shareWhatsAppPic) {
        // Stays up until the share ends; onShareFinish hides it.
        showLoading();
        // The image is fetched without disk cache and centre-cropped before
        // AddValueShareWhatsAppTarget gets the bitmap.
        Glide.with(this).load(shareWhatsAppPic.getImageUri()).asBitmap().skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                .into(new AddValueShareWhatsAppTarget(this, shareWhatsAppPic));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.gotoDownloadPic gotoDownloadPic) {
        Glide.with(this).load(gotoDownloadPic.getImageUri()).asBitmap().into(new AddValueBitmapTarget(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.deleteCachePic deleteCachePic) {
        clearCachedFile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before reloading so each request causes only one reload.
            needRefresh = false;
            addValue.reload();
        }
        // Page start and resume here pair with page end and pause in onPause for the analytics.
        MobclickAgent.onPageStart("AddValueActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddValueActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addValue != null) {
            // The bridge is removed and the WebView destroyed as the screen goes.
            addValue.removeJavascriptInterface("AndroidWebView");
            addValue.destroy();
        }
        EventBus.getDefault().unregister(this);
        // Deletes any picture still kept from a share.
        clearCachedFile();
    }
}
