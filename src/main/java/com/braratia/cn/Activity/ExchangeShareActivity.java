/*
 * Shows a reward amount passed in by intent and lets the user share an invitation through one of
 * two messaging channels. A tap on a channel button disables it and posts an invitation-code
 * request with request code 0 or 1; the reply arrives on this activity's private EventBus at
 * onEvent. onEvent re-enables the button, parses the title and link, and hands them to a share
 * helper. The helper sends a plain-text ACTION_SEND intent to the installed app, or opens the
 * app's download link when the app is not installed. The stored login is read in onCreate, before
 * any click can use its token.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.InviteShare;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeShareActivity extends FragmentActivity {

    @BindView(R.id.FacebookLLayout)
    LinearLayout facebookLLayout;
    @BindView(R.id.WhatsApp)
    LinearLayout whatsApp;
    @BindView(R.id.Money)
    TextView money;

    /**
     * Amount text from the "Money" intent extra; it is only displayed with a unit suffix, never
     * parsed.
     */
    private String moneyValue;
    /**
     * Picks the unit suffix for the amount: 1 and 2 are the known kinds, and 0 is the default when
     * the extra is absent, in which case the amount label is left as the layout defines it.
     */
    private int exchangeType;
    /**
     * A private bus rather than EventBus.getDefault(): AccessRequest posts this screen's results
     * on it, so only this activity's subscribers receive them. It is created and registered in
     * onCreate and unregistered in onDestroy.
     */
    private EventBus eventBus;
    private PrefsStore loginStore;
    /**
     * Parsed from the stored LoginInfo JSON in onCreate and may be null; each request then sends
     * an empty token.
     */
    private Login login;

    /**
     * The two channel views start a network request, and OK only closes the screen. The binding
     * class delivers these clicks through debouncing listeners.
     */
    @OnClick({R.id.FacebookLLayout, R.id.WhatsApp, R.id.OK})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.FacebookLLayout:
                requestFacebookInvite();
                break;
            case R.id.WhatsApp:
                requestWhatsAppInvite();
                break;
            case R.id.OK:
                finish();
                break;
            default:
                break;
        }
    }

    // 判断是否安装应用
    @JavascriptInterface
    private void shareInvite(String mainPackage,String litePackage,String downloadLink,String title,String link) {
        // A launch intent is looked up for both the main and the lite package. When neither is
        // installed, the user is sent to the download link with ACTION_VIEW instead of sharing.
        final PackageManager packageManager = getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(mainPackage);
        Intent liteLaunchIntent = packageManager.getLaunchIntentForPackage(litePackage);
        if (launchIntent == null && liteLaunchIntent == null) {
            Intent intentMarket = new Intent();
            intentMarket.setAction("android.intent.action.VIEW");
            Uri uriMarket = Uri.parse(downloadLink);
            if (uriMarket != null) {
                intentMarket.setData(uriMarket);
            }
            // This helper is called only from inside onEvent's try block. An exception thrown
            // here, such as ActivityNotFoundException, is caught there: the buttons are re-enabled
            // and the failure is reported.
            startActivity(intentMarket);
        }else {
            // In this branch at least one launch intent is non-null, so packageName is always
            // replaced. mainPackage wins when both apps are installed.
            String packageName ="";
            if (launchIntent == null){
                if (liteLaunchIntent != null) {
                    packageName = litePackage;
                }
            }else {
                packageName = mainPackage;
            }
            // setPackage limits the send intent to the chosen app. AppUtil.getShareTip builds the
            // message body from the title and link the server returned.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            intent.putExtra(Intent.EXTRA_TEXT, AppUtil.getShareTip(this, title, link));
            startActivity(intent);
        }
    }

    // 判断是否安装应用
    private void shareToApp(String packageName,String downloadLink,String title,String link) {
        // Single-package variant of shareInvite, with the same install check and the same fallback
        // to the download link, but no lite alternative.
        final PackageManager packageManager = getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            Intent intentMarket = new Intent();
            intentMarket.setAction("android.intent.action.VIEW");
            Uri uriMarket = Uri.parse(downloadLink);
            if (uriMarket != null) {
                intentMarket.setData(uriMarket);
            }
            startActivity(intentMarket);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            intent.putExtra(Intent.EXTRA_TEXT, AppUtil.getShareTip(this, title, link));
            startActivity(intent);
        }
    }

    // 接口请求
    private void requestFacebookInvite() {
        // The button stays disabled until a response or error event re-enables it, so this channel
        // cannot be requested again while a request is pending.
        facebookLLayout.setEnabled(false);
        String url = AppUtil.getBaseUrl(this) + "/api/generate/invitation_code";
        Map<String, String> params = new HashMap<>();
        // The token falls back to the empty string when there is no stored login or it has no
        // token. The same value goes both into the form params and into AccessRequest's token
        // argument.
        String token = "";
        if (login != null) {
            if (login.getToken() != null)
                token = login.getToken();
        }
        params.put("token", token);
        params.put("channel", "facebook");
        // Request code 0 comes back on the response event; onEvent uses it to choose which button
        // to re-enable and which app to share to.
        AccessRequest.doPost(this, url, params, token, 0, eventBus);
    }

    /**
     * Same request as requestFacebookInvite, except for the channel value and request code 1.
     */
    private void requestWhatsAppInvite() {
        whatsApp.setEnabled(false);
        String url = AppUtil.getBaseUrl(this) + "/api/generate/invitation_code";
        Map<String, String> params = new HashMap<>();
        String token = "";
        if (login != null) {
            if (login.getToken() != null)
                token = login.getToken();
        }
        params.put("token", token);
        params.put("channel", "whatsapp");
        AccessRequest.doPost(this, url, params, token, 1, eventBus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView; a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exchange_share);
        ClientApplication.addActivity(this);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.myTransparent),true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lays the content out behind the status and navigation bars and hides the navigation
            // bar. Sticky immersive mode means a swipe reveals the bars only temporarily.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; money is used a few lines below.
        ButterKnife.bind(this);

        eventBus = new EventBus();
        // Registration happens before the user can tap anything, so every request's result finds a
        // subscriber.
        eventBus.register(this);

        loginStore = new PrefsStore(this, "LoginInfo");
        Gson gson = new Gson();
        // Gson returns null for null input, so with no stored content login stays null.
        login = gson.fromJson(loginStore.getContent(), Login.class);

        moneyValue = getIntent().getStringExtra("Money");
        exchangeType = getIntent().getIntExtra("ExchangeType", 0);
        // Example: Money "5" with ExchangeType 1 shows "5元"; with ExchangeType 2 it shows "5金币";
        // any other type leaves the label unchanged.
        if (exchangeType == 1) {
            money.setText(moneyValue + "元");
        }else if (exchangeType == 2) {
            money.setText(moneyValue + "金币");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, late results for requests still in flight are not delivered to this
        // destroyed screen's views.
        eventBus.unregister(this);
    }

    // 网络请求异常
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> event) {
        // The error event is not checked for which request failed, so both buttons are re-enabled.
        facebookLLayout.setEnabled(true);
        whatsApp.setEnabled(true);
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("InviteFriendsActivity 异常：", event.getE().toString());
        ExceptionReporter.reportException("ExchangeShareActivity onEvent CommonError 接口编号:" + event.getCode() + ",uri=" + event.getUri() + ",异常:" + event.getE().toString(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> event) {
        String result = "";
        try {
            // string() consumes the body, so it is read once here. The text is kept in result so
            // the catch block can include the raw server reply in its report.
            result = event.getResponse().body().string();
            LogUtil.logDebug("InviteFriendsActivity result===", result);

            // These codes match the ones passed to AccessRequest.doPost; a response with any other
            // code is read and logged but otherwise ignored.
            switch (event.getCode()) {
                case 0:
                    facebookLLayout.setEnabled(true);
                    Gson gson = new Gson();
                    // ExchangeShareInviteType supplies the parameterized Type for
                    // CommonResultData<InviteShare>, because Gson cannot recover generic arguments
                    // from a plain class literal.
                    Type type = new ExchangeShareInviteType(this).getType();
                    CommonResultData<InviteShare> facebookInvite = gson.fromJson(result, type);
                    // The server status is not checked here. A reply without data makes getData()
                    // return null and throw; the catch block below then re-enables the buttons and
                    // reports the result.
                    shareInvite("com.facebook.katana","com.facebook.lite","https://play.google.com/store/apps/details?id=com.facebook.katana",facebookInvite.getData().getTitle(), facebookInvite.getData().getLink());
                    break;
                case 1:
                    whatsApp.setEnabled(true);
                    Gson gson2 = new Gson();
                    Type type2 = new ExchangeShareInviteType(this).getType();
                    CommonResultData<InviteShare> whatsAppInvite = gson2.fromJson(result, type2);
                    shareToApp("com.whatsapp","https://play.google.com/store/apps/details?id=com.whatsapp",whatsAppInvite.getData().getTitle(), whatsAppInvite.getData().getLink());
                    break;
            }
        } catch (Exception e) {
            // Any failure while reading, parsing or sharing lands here, so both buttons are
            // re-enabled and the user sees the network-error toast.
            facebookLLayout.setEnabled(true);
            whatsApp.setEnabled(true);
            LogUtil.showToast(this, R.string.network_exception);
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("ExchangeShareActivity onEvent 接口编号:" + event.getCode() + ",uri=" + event.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page timing opened in onResume; the page name must match the one
        // passed to onPageStart.
        MobclickAgent.onPageEnd("ExchangeShareActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ExchangeShareActivity");
        MobclickAgent.onResume(this);
    }
}
