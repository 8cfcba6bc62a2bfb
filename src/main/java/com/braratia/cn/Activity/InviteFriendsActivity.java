/*
 * Invite-friends screen: it shows a server-hosted rules page in a WebView and lets the user
 * request an invitation link for Facebook or WhatsApp and pass it to that app. onCreate styles the
 * status bar, binds views, registers on a private EventBus, shows the award passed in the intent,
 * and loads the rule page with device and session headers. Each invite button disables itself and
 * posts to the invitation-code endpoint with request code 0 for Facebook or 1 for WhatsApp. The
 * CommonResponse handler re-enables the matching button, then either starts the share or toasts
 * the server message, and CommonError re-enables both buttons.
 */
package com.braratia.cn.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Adapter.InviteFriendsRankAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.NetworkInfoUtils;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.InviteRanking;
import com.braratia.cn.Model.InviteRankingList;
import com.braratia.cn.Model.InviteShare;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteFriendsActivity extends AppCompatActivity {

    /**
     * Bus owned by this activity for its own request replies; registered in onCreate after binding
     * and unregistered in onDestroy.
     */
    private EventBus eventBus;

    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.Rule)
    WebView rule;
    @BindView(R.id.FacebookLLayout)
    LinearLayout facebookLLayout;
    @BindView(R.id.WhatsApp)
    LinearLayout whatsApp;
    @BindView(R.id.Award)
    TextView award;
    @BindView(R.id.HeadContent)
    RelativeLayout headContent;

    private PrefsStore loginStore;
    private WebSettings webSettings;
    /**
     * Award amount from the launching intent's "InviterAward" extra; when it is empty the award
     * text keeps whatever the layout sets.
     */
    private String inviterAward;
    /**
     * Read from "LoginInfo" in initRuleWebView; it is null when nothing is stored, and both invite
     * requests then send an empty token.
     */
    private Login login;
    private ArrayList<InviteRanking> rankings;
    private InviteFriendsRankAdapter rankAdapter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ClientApplication.addActivity(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Requests dark status bar icons on a light bar, full-screen stable layout and a
            // navigation bar hidden in sticky immersive mode.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        ButterKnife.bind(this);
        eventBus = new EventBus();
        eventBus.register(this);
        inviterAward = getIntent().getStringExtra("InviterAward");
        if (!AppUtil.isEmpty(inviterAward)) {
            // The amount is inserted into the exchange_cash4 string resource through
            // String.format.
            award.setText(String.format(getResources().getString(R.string.exchange_cash4), inviterAward));
        }

        // Runs inside onCreate, so the login field is filled before the user can tap either invite
        // button.
        initRuleWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rule != null) {
            // Removes the "AndroidWebView" bridge added in initRuleWebView and destroys the
            // WebView together with the activity.
            rule.removeJavascriptInterface("AndroidWebView");
            rule.destroy();
        }
        eventBus.unregister(this);
        AppUtil.recycleDrawingCache(headContent);
    }

    @OnClick({R.id.Back, R.id.MyInviteTV, R.id.FacebookLLayout, R.id.WhatsApp, R.id.RightContent, R.id.InviteRule})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.MyInviteTV:
                startActivity(new Intent(InviteFriendsActivity.this, FriendsDetailActivity.class));
                break;
            case R.id.FacebookLLayout:
                requestFacebookInvite();
                break;
            case R.id.WhatsApp:
                requestWhatsAppInvite();
                break;
            case R.id.InviteRule:
                // The full rules page opens in LoanActivity using the same /api/invite/rule URL
                // that the embedded WebView loads, titled with the my_invite10 string.
                Intent ruleIntent = new Intent(this, LoanActivity.class);
                ruleIntent.putExtra("Url", AppUtil.getBaseUrl(this) + "/api/invite/rule");
                ruleIntent.putExtra("Title", getResources().getString(R.string.my_invite10));
                startActivity(ruleIntent);
                break;
        }
    }

    private void initRuleWebView() {
        title.setText(getResources().getString(R.string.invite_friend));
        loginStore = new PrefsStore(this, "LoginInfo");
        Gson gson = new Gson();
        login = gson.fromJson(loginStore.getContent(), Login.class);
        // JavaScript is on, file access is off, DOM storage and app cache are off, and from API 19
        // LOAD_NO_CACHE is set, so the rule page is fetched from the network on each load.
        webSettings = rule.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许javaScript打开新窗口
        webSettings.setAllowFileAccess(false);//不允许WebView访问文件
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);//加载html适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);//使用webview的"概览"方法加载
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(false);//启用或禁用DOM缓存
        webSettings.setAppCacheEnabled(false);//禁用H5缓存
        if (Build.VERSION.SDK_INT >= 19) {
            rule.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Remote debugging of the WebView's content is enabled only when the app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Page scripts reach JsInterface under the name "AndroidWebView", the same name removed in
        // onDestroy.
        rule.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        String inviteRuleUrl = AppUtil.getBaseUrl(this) + "/api/invite/rule";

        // All put calls come after every lookup in the try block, so if any lookup throws, the map
        // stays empty and the page loads without these headers.
        Map<String, String> headerMap = new HashMap<>();
        try {
            String packageName = getPackageName();
            String uuid = AppUtil.getOrCreateUuid(this);
            PrefsStore sourceStore = new PrefsStore(this, "SourceIp");
            String sourceIp = sourceStore.getContent();
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String imei = "";
            // The IMEI is read only when READ_PHONE_STATE is granted; otherwise the header carries
            // an empty string.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = tm.getDeviceId();
            }
            String mobileModel = android.os.Build.MODEL;
            String mobileManufacturer = android.os.Build.MANUFACTURER;
            String registrationID = JPushInterface.getRegistrationID(this);
            PackageManager packageManager = getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            PrefsStore tokenPrefs = new PrefsStore(this, "LoginInfo");
            Gson tokenGson = new Gson();
            String token = "";
            String tokenJson = tokenPrefs.getContent();
            if (!AppUtil.isEmpty(tokenJson)) {
                // The login JSON is parsed again here, independently of the login field; an empty
                // stored value leaves the token as the empty string.
                token = tokenGson.fromJson(tokenJson, Login.class).getToken();
            }
            String operatorName = NetworkInfoUtils.getNetOperatorName(this);
            String networkState = NetworkInfoUtils.getNetWorkState(this);
            headerMap.put("NetOperatorName", operatorName);
            headerMap.put("NetWorkState", networkState);
            headerMap.put("PackageName", packageName);
            headerMap.put("UUID", uuid);
            headerMap.put("IP", sourceIp);
            headerMap.put("Token", token);
            headerMap.put("IMEI", imei);
            headerMap.put("Version", versionName);
            headerMap.put("MobileModel", mobileModel);
            headerMap.put("MobileManufacturer", mobileManufacturer);
            headerMap.put("DeviceId", registrationID);//极光推送设备ID
            headerMap.put("Source", "11");
        } catch (Exception e) {
            e.printStackTrace();
        }
        rule.loadUrl(inviteRuleUrl, headerMap);

        rule.setWebViewClient(new InviteWebViewClient(this));
    }

    private void requestFacebookInvite() {
        // Disabled to block duplicate requests until the reply with code 0 or a network error.
        facebookLLayout.setEnabled(false);
        String url = AppUtil.getBaseUrl(this) + "/api/generate/invitation_code";
        HashMap<String, String> map = new HashMap<>();
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        // The token goes both into the form body and into AccessRequest's token argument;
        // "channel" tells the server which app the link is meant for.
        map.put("token", token);
        map.put("channel", "facebook");
        // Request code 0 routes the reply to the Facebook branch of the response handler; the
        // WhatsApp request uses 1.
        AccessRequest.doPost(this, url, map, token, 0, eventBus);
    }

    private void requestWhatsAppInvite() {
        // As with Facebook, this button stays disabled until case 1 of the response handler, its
        // catch block, or the CommonError handler enables it again.
        whatsApp.setEnabled(false);
        String url = AppUtil.getBaseUrl(this) + "/api/generate/invitation_code";
        HashMap<String, String> map = new HashMap<>();
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        map.put("token", token);
        map.put("channel", "whatsapp");
        AccessRequest.doPost(this, url, map, token, 1, eventBus);
    }

    /**
     * When the package is installed, a plain-text share is sent straight to it;
     * getLaunchIntentForPackage returns null otherwise, and the user is sent to marketUrl instead,
     * so nothing is shared on that path.
     */
    private void shareViaApp(String packageName, String marketUrl, String subject, String content) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            Intent storeIntent = new Intent();
            storeIntent.setAction("android.intent.action.VIEW");
            Uri storeUri = Uri.parse(marketUrl);
            storeIntent.setData(storeUri);
            startActivity(storeIntent);
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.setPackage(packageName);
            // The subject extra is fixed text; the server's title and link are combined into the
            // message body by AppUtil.getShareTip.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            String shareText = AppUtil.getShareTip(this, subject, content);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // NEW_TASK with CLEAR_TOP and RESET_TASK_IF_NEEDED starts the target app in its own
            // task instead of stacking it on this activity.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(shareIntent);
        }
    }

    /**
     * Network errors toast, report and free both invite buttons again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(CommonError<Exception> error) {
        facebookLLayout.setEnabled(true);
        whatsApp.setEnabled(true);
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("InviteFriendsActivity 异常：", error.getE().toString());
        ExceptionReporter.reportException("InviteFriendsActivity onEvent CommonError 接口编号:" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), InviteFriendsActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(CommonResponse<Response> response) {
        String result = "";
        try {
            // The body is read first so the catch block can report the raw server text.
            result = response.getResponse().body().string();
            LogUtil.logDebug("InviteFriendsActivity result===", result);
            Gson gson;
            Type type;
            switch (response.getCode()) {
                case 0:
                    // The button is re-enabled before parsing, so a non-200 status still lets the
                    // user try again; parse failures are handled by the catch block.
                    facebookLLayout.setEnabled(true);
                    gson = new Gson();
                    // Both invite replies use InviteFacebookTypeToken, which is why getData is
                    // cast to InviteShare in both branches.
                    type = new InviteFacebookTypeToken(this).getType();
                    CommonResultData resultFBData = gson.fromJson(result, type);
                    if (resultFBData.getStatus().getCode().equals("200")) {
                        String marketUrl = "https://play.google.com/store/apps/details?id=com.facebook.katana";
                        String subject = ((InviteShare) resultFBData.getData()).getTitle();
                        String content = ((InviteShare) resultFBData.getData()).getLink();
                        // The server's title becomes the share subject and its link the content;
                        // the Play Store URL is used only when Facebook is not installed.
                        shareViaApp("com.facebook.katana", marketUrl, subject, content);
                    } else {
                        LogUtil.showToast(this, resultFBData.getStatus().getMessage());
                    }
                    break;
                case 1:
                    // Mirrors case 0 with WhatsApp's package name and store URL.
                    whatsApp.setEnabled(true);
                    gson = new Gson();
                    type = new InviteFacebookTypeToken(this).getType();
                    CommonResultData resultWAData = gson.fromJson(result, type);
                    if (resultWAData.getStatus().getCode().equals("200")) {
                        String marketUrl = "https://play.google.com/store/apps/details?id=com.whatsapp";
                        String subject = ((InviteShare) resultWAData.getData()).getTitle();
                        String content = ((InviteShare) resultWAData.getData()).getLink();
                        shareViaApp("com.whatsapp", marketUrl, subject, content);
                    } else {
                        LogUtil.showToast(this, resultWAData.getStatus().getMessage());
                    }
                    break;
                case 2:
                    gson = new Gson();
                    type = new InviteRankTypeToken(this).getType();
                    CommonResultData resultRankData = gson.fromJson(result, type);
                    // On 200 the ranking list is replaced rather than appended and the adapter is
                    // refreshed; 401 logs out and posts Login on the default bus; other statuses
                    // are toasted.
                    if (resultRankData.getStatus().getCode().equals("200")) {
                        rankings.clear();
                        rankings.addAll(((InviteRankingList) resultRankData.getData()).getRank());
                        rankAdapter.notifyDataSetChanged();
                    } else if (resultRankData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, resultRankData.getStatus().getMessage());
                        ClientApplication.logout();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(this, resultRankData.getStatus().getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.logDebug("test 异常：", e.toString());
            // Only the button matching the failed request code is re-enabled; for any other code
            // there is no button to free.
            if (response.getCode() == 0) {
                facebookLLayout.setEnabled(true);
            } else if (response.getCode() == 1) {
                whatsApp.setEnabled(true);
            }
            ExceptionReporter.reportException("InviteFriendsActivity onEvent 接口编号:" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), InviteFriendsActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InviteFriendsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InviteFriendsActivity");
        MobclickAgent.onResume(this);
    }
}
