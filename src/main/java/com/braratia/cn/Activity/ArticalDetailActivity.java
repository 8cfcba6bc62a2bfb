/*
 * Shows an article in a WebView and grants a gold award for reading it. onCreate reads the cached
 * login and the intent extras, builds the article URL from the stored config, and loads it with
 * device and session headers. It also creates a Countdown whose onFinish calls requestAward. The
 * award reply arrives on a private EventBus: it updates the cached balance and opens a gold dialog
 * activity. The default EventBus carries cache-cleanup and image-share events. gold,
 * showGoldDialog and loggedIn are shared between the reply handler and onActivityResult.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppConfig;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.Base64Utils;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.NetworkInfoUtils;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Controller.UriPathUtil;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Config;
import com.braratia.cn.Model.GotoClass;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.MyIncome;
import com.braratia.cn.R;
import com.braratia.cn.View.BottomWebView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticalDetailActivity extends LeftSlideActivity {

    @BindView(R.id.ArticalContent)
    BottomWebView articalContent;
    @BindView(R.id.TempBg)
    ImageView tempBg;

    private WebSettings webSettings;
    private EventBus eventBus;
    /**
     * Its finish triggers the award request. It is cancelled and set to null when an award reply
     * is handled or the activity is destroyed, so every use checks for null first.
     */
    Countdown countdown;
    private Login login;
    private PrefsStore loginCache;
    /**
     * Award amounts from the last successful reply. gold is cleared once a dialog has been
     * handled, so a non-empty gold means an award is still waiting to be shown.
     */
    private String gold;
    private String bonus;

    //可以阅读的时间
    String duration = "";
    String articleId = "";
    String loginJson = "";
    private String title = "";
    String currentUrl = "";
    private String imageUri = "";
    // uri of the locally cached image that is removed again
    String cacheUri;

    //是否登录
    boolean loggedIn = false;
    private boolean showAtBottom = false;
    /**
     * When true, the reply handler opens the gold dialog at once. onActivityResult sets it back to
     * true.
     */
    private boolean showGoldDialog = true;
    /**
     * popupType 2 with a logged-in user selects ArticleGold2Activity; any other case uses
     * ArticalGoldActivity. popupTime is passed only to ArticleGold2Activity.
     */
    private int popupType;
    private int popupTime;

    private String articleUrl;

    //申请已阅读金币
    private void requestAward() {
        String baseUrl = AppUtil.getBaseUrl(this);
        String uri = baseUrl + "/api/article/award";

        // Without a login the token is sent empty, both as a parameter and as the token argument.
        // The sign is computed from the same token and aid values that are posted.
        Map<String, String> params = new HashMap<>();
        String token = "";
        if (loggedIn) {
            token = login.getToken();
            params.put("token", token);
        } else {
            params.put("token", "");
        }
        params.put("aid", articleId);
        params.put("sign", AppUtil.signAidToken(this, token, articleId));
        // Request id 0 routes the reply to the award branch of onEvent.
        AccessRequest.doPost(this, uri, params, token, 0, eventBus);
    }

    /**
     * Deletes the file behind cacheUri and broadcasts a media-scan request for its path so media
     * indexes drop it. It then clears the LocalCacheFile preference. Nothing happens when cacheUri
     * is empty. It runs on Back, on a deleteCachePic event and in onDestroy.
     */
    final void clearCachedFile() {
        if (!AppUtil.isEmpty(cacheUri)) {
            Uri uri = Uri.parse(cacheUri);
            if (null != uri) {
                String path = UriPathUtil.getPath(this, uri);
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }

                // The scan broadcast is sent whether or not the file existed.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
            }
            new PrefsStore(this, "LocalCacheFile").setContent("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1: a pending award (non-empty gold) is shown now in ArticalGoldActivity and then
        // cleared. In every case showGoldDialog is turned back on.
        if (requestCode == 1) {
            if (!AppUtil.isEmpty(gold)) {
                Intent intent = new Intent(ArticalDetailActivity.this, ArticalGoldActivity.class);
                intent.putExtra("Gold", gold);
                intent.putExtra("Bonus", bonus);
                intent.putExtra("IsLogin", loggedIn);
                startActivity(intent);
                showGoldDialog = true;
                gold = "";
            }
            showGoldDialog = true;
        } else if (requestCode == 2) {
            if (resultCode == 17) {
                EventBus.getDefault().post(new Login());
                ClientApplication.finishActivities();
            }
        }
    }

    @OnClick({R.id.Back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                // The cached file is cleared before finishing, so it is gone even if onDestroy
                // runs later.
                clearCachedFile();
                finish();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artical_detail);
        ClientApplication.addActivity(this);

        // Asks for the AppConfig permission list with request code 120. The result override only
        // forwards to super; the device-id lookup below checks READ_PHONE_STATE on its own.
        ActivityCompat.requestPermissions(this, AppConfig.permissions, 120);

        ButterKnife.bind(this);

        loginCache = new PrefsStore(this, "LoginInfo");
        loginJson = loginCache.getContent();
        Gson gson = new Gson();
        // login stays null when no login JSON is cached.
        if (!AppUtil.isEmpty(loginJson)) {
            login = gson.fromJson(loginJson, Login.class);
        }

        articleId = getIntent().getStringExtra("Aid");
        duration = getIntent().getStringExtra("Duration");
        imageUri = getIntent().getStringExtra("ImageUri");
        popupType = getIntent().getIntExtra("Popup", 0);
        popupTime = getIntent().getIntExtra("PopupTime", 0);
        showAtBottom = getIntent().getBooleanExtra("WebViewBottom", false);

        // A missing Duration extra defaults to 10 seconds, so duration is never empty after this
        // point.
        if (AppUtil.isEmpty(duration))
            duration = "10";
        title = getIntent().getStringExtra("Title");
        // The private bus receives replies to this activity's own requests. The default bus
        // receives app-wide GotoClass events. Both are unregistered in onDestroy.
        eventBus = new EventBus();
        eventBus.register(this);

        EventBus.getDefault().register(this);

        PrefsStore configCache = new PrefsStore(this, "ParamsConfig");
        String configJson = configCache.getContent();
        // articleUrl is built only when a config is cached. The Base64-decoded wn value is
        // appended to the base URL, followed by the aid and a fixed uAgent parameter. Without a
        // config, articleUrl stays null.
        if (!AppUtil.isEmpty(configJson)) {
            Config config = gson.fromJson(configJson, Config.class);
            String wn = Base64Utils.decodeBase64(config.getWn(), this);
            String baseUrl = AppUtil.getBaseUrl(this);
            articleUrl = baseUrl + wn + "?aid=" + articleId + "&uAgent=braratia";
            currentUrl = articleUrl;
        }

        webSettings = articalContent.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // JavaScript is on, while DOM storage and app cache are off. LOAD_NO_CACHE makes each
        // visit fetch the page from the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(false);
        webSettings.setAppCacheEnabled(false);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // WebView remote debugging is enabled only when the app is built debuggable.
            BottomWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Page scripts can reach a JsInterface instance as AndroidWebView. onDestroy removes it
        // before destroying the view.
        articalContent.addJavascriptInterface(new JsInterface(this), "AndroidWebView");

        Map<String, String> headMap = new HashMap<>();
        // Every lookup runs before any header is put. If one throws, for example getPackageInfo,
        // the map is still empty and the page loads without these headers.
        try {
            String packageName = getPackageName();
            String uuid = AppUtil.getOrCreateUuid(this);
            PrefsStore sourceIpCache = new PrefsStore(ArticalDetailActivity.this, "SourceIp");
            String sourceIp = sourceIpCache.getContent();
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            String deviceId = "";
            // The IMEI header stays empty unless READ_PHONE_STATE has been granted.
            if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED)
                deviceId = tm.getDeviceId();
            String model = android.os.Build.MODEL;
            String factory = android.os.Build.MANUFACTURER;
            String jId = JPushInterface.getRegistrationID(this);
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            PrefsStore loginCache = new PrefsStore(this, "LoginInfo");
            String loginJson = loginCache.getContent();
            String token = "";
            if (!AppUtil.isEmpty(loginJson)) {
                Login login = gson.fromJson(loginJson, Login.class);
                token = login.getToken();
            }
            String NetOperatorName = NetworkInfoUtils.getNetOperatorName(this);
            String NetWorkState = NetworkInfoUtils.getNetWorkState(this);
            //网络提供商名称 NetOperatorName
            headMap.put("NetOperatorName", NetOperatorName);
            //网络状态 NetWorkState
            headMap.put("NetWorkState", NetWorkState);
            //包名 PackageName
            headMap.put("PackageName", packageName);
            //设备唯一码 UUID
            headMap.put("UUID", uuid);
            //源IP IP
            headMap.put("IP", sourceIp);
            //登录令牌 Token
            headMap.put("Token", token);
            //设备号 IMEI
            headMap.put("IMEI", deviceId);
            //App版本号 Version
            headMap.put("Version", version);
            //Model
            headMap.put("MobileModel", model);
            //Factory
            headMap.put("MobileManufacturer", factory);
            //JPush Id
            headMap.put("DeviceId", jId);
            headMap.put("Source", "11");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The headers travel with this initial load. The WebViewClient and key listener are
        // attached after the load call.
        articalContent.loadUrl(articleUrl, headMap);
        articalContent.setWebViewClient(new ArticalDetailWebViewClient(this));
        articalContent.setOnKeyListener(new ArticalDetailKeyListener(this));

        LogUtil.logDebug("ArticialDetailActivity duration=", duration + ",content=" + (AppUtil.isEmpty(loginJson) ? "" : "[hidden]") + ",uri=" + articleUrl);

        // Because duration already has a default, loggedIn here depends only on whether login JSON
        // was cached. The same test is repeated below to choose the timer length.
        if (AppUtil.isEmpty(duration) || AppUtil.isEmpty(loginJson)) {
            loggedIn = false;
        } else {
            loggedIn = true;
        }

        tempBg.setVisibility(View.GONE);

        if (AppUtil.isEmpty(duration) || AppUtil.isEmpty(loginJson)) {
            loggedIn = false;
            // Not logged in: a 2-second timer. Logged in: duration seconds, so Duration "15" gives
            // 15000 ms. A Duration that is not a whole number makes parseLong throw
            // NumberFormatException.
            countdown = new Countdown(2000, 1000);
        } else {
            loggedIn = true;
            countdown = new Countdown(Long.parseLong(duration) * 1000, 1000);
        }

        // With the WebViewBottom extra, a runnable is posted 500 ms later on the main-thread
        // Handler created here.
        if (showAtBottom) {
            Handler handler = new Handler();
            handler.postDelayed(new ArticalDetailContentRunnable(this), 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The JS bridge is removed before the WebView is destroyed. The timer is cancelled so
        // onFinish cannot call requestAward after teardown.
        if (articalContent != null) {
            articalContent.removeJavascriptInterface("AndroidWebView");
            articalContent.destroy();
        }
        eventBus.unregister(this);
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        AppUtil.recycleDrawingCache(tempBg);
        EventBus.getDefault().unregister(this);
        clearCachedFile();
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        // Network failure: hides the loading indicator, shows a toast and reports the exception.
        // The timer is not touched here.
        hideLoading();
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("ArticalDetailActivity 异常：", error.getE().toString());
        ExceptionReporter.reportException("ArticalDetailActivity onEvent CommonError 接口编号:" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), this);
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        String result = "";
        try {
            // Request id 1 is ignored without reading the body; only id 0 is parsed.
            if (response.getCode() == 1) {
                return;
            }
            result = response.getResponse().body().string();
            LogUtil.logLong("ArticalDetailActivity result===", result + ",code=" + response.getResponse().code());

            hideLoading();
            switch (response.getCode()) {
                case 0:
                    Gson gson = new Gson();
                    CommonResultData<MyIncome> data = gson.fromJson(result, new ArticalDetailIncomeTypeToken(this).getType());
                    // Any id-0 reply cancels the timer before the status is checked, so the timer
                    // cannot request again after a reply.
                    if (countdown != null) {
                        countdown.cancel();
                        countdown = null;
                    }
                    if (data.getStatus().getCode().equals("200")) {
                        // Only a logged-in user gets balance and gold written back into the cached
                        // login JSON. login is non-null then, because loggedIn requires cached
                        // login JSON.
                        if (loggedIn) {
                            login.setBalance(data.getData().getBalance());
                            login.setGold(data.getData().getGold());
                            loginCache.setContent(gson.toJson(login));
                        }
                        //弹出领取金币对话框
                        gold = data.getData().getAward();
                        bonus = data.getData().getInviter_bonus();

                        // The dialog opens only while the app is in the foreground. gold is
                        // cleared either way, so an award that arrives while in the background is
                        // not shown later by onActivityResult.
                        if (showGoldDialog) {
                            boolean background = AppUtil.isAppInBackground(this);
                            if (!background) {
                                if (loggedIn && popupType == 2) {
                                    LogUtil.logDebug("", "Test 1111 isLogin=" + loggedIn + ",popupTime=" + popupTime);
                                    Intent intent = new Intent(ArticalDetailActivity.this, ArticleGold2Activity.class);
                                    intent.putExtra("Gold", data.getData().getAward());
                                    intent.putExtra("Bonus", data.getData().getInviter_bonus());
                                    intent.putExtra("IsLogin", loggedIn);
                                    intent.putExtra("PopupTime", popupTime);
                                    startActivity(intent);
                                } else {
                                    LogUtil.logDebug("", "Test 2222 isLogin=" + loggedIn);
                                    Intent intent = new Intent(ArticalDetailActivity.this, ArticalGoldActivity.class);
                                    intent.putExtra("Gold", data.getData().getAward());
                                    intent.putExtra("Bonus", data.getData().getInviter_bonus());
                                    intent.putExtra("IsLogin", loggedIn);
                                    // Started for result with request code 2 so that
                                    // onActivityResult can react to result code 17.
                                    startActivityForResult(intent, 2);
                                }
                            }
                            gold = "";
                        }
                    } else if (data.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, data.getStatus().getMessage());
                        ClientApplication.finishActivities();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.logDebug("ArticalDetailActivity 异常：", e.toString());
            ExceptionReporter.reportException("ArticalDetailActivity onEvent 接口编号:" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        }
    }

    /**
     * A CountDownTimer whose ticks do nothing; only onFinish matters, and it calls requestAward.
     */
    class Countdown extends CountDownTimer {

        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            requestAward();
        }
    }

    @SuppressWarnings("rawtypes")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.deleteCachePic object) {
        clearCachedFile();
    }

    @SuppressWarnings("rawtypes")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.shareWhatsAppPic object) {
        showLoading();
        Glide.with(this)
                .load(object.getImageUri())
                .asBitmap()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(new ArticalDetailShareWhatsAppTarget(this, object));
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ii) {
        super.onRequestPermissionsResult(i, strings, ii);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng analytics page tracking: the page ends and the session pauses here, mirrored by
        // onResume.
        MobclickAgent.onPageEnd("ArticalDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ArticalDetailActivity");
        MobclickAgent.onResume(this);
    }
}
