/*
 * Launch screen that restores the saved login, asks the server whether it is still valid, and then
 * opens MainActivity. onCreate reads the "LoginInfo" store into a Login object, registers the
 * activity on its own EventBus and calls checkLogin, which starts the request on a new thread.
 * Replies arrive as CommonResponse or CommonError events on the main thread. A code-1 reply stores
 * the gold-coin flag and schedules SplashLoginCheckTask. A code-0 reply caches the login state and
 * config, forwards any push payload and moves on to MainActivity.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.Persimmon.client.DataManager;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.braratia.cn.Controller.AppConfig;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.IfLogin;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends FragmentActivity {
    /**
     * Holds the saved Login as JSON, and is emptied when the server reports the user as not logged
     * in.
     */
    private PrefsStore loginPrefs;
    String loginJson;
    /**
     * Null when nothing was saved, because Gson returns null for empty or null JSON.
     */
    Login login;
    private String pushMessage;
    private int notificationId;
    /**
     * A private bus rather than EventBus.getDefault(), so onEvent receives only events posted to
     * this instance.
     */
    public EventBus eventBus;



    /*
     * 检验登录
     * */
    final void checkLogin() {
        String url = AppUtil.getBaseUrl(this) + "/api/user/isLogin";
        Map<String, String> map = new HashMap<String, String>();
        // Falls back to "" so the "token" parameter is always sent; for example, a first launch
        // with no saved login sends token="".
        String tempToken = "";
        if (login != null && login.getToken() != null)
            tempToken = login.getToken();
        map.put("token",tempToken);
        new Thread(new SplashRequestTask(SplashActivity.this, url, map, tempToken)).start();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DataManager.Start(this);
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);
        ClientApplication.addActivity(this);

        if (Build.VERSION.SDK_INT > 9) {
            // permitAll turns off thread-policy checks, so blocking work on the main thread, such
            // as reading the response body in onEvent, is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        //for new api versions.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            // Lays out behind the system bars and hides the navigation bar; sticky immersive lets
            // a swipe show it briefly.
            int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }

        JPushInterface.getRegistrationID(getApplicationContext());

        loginPrefs = new PrefsStore(this, "LoginInfo");
        loginJson = loginPrefs.getContent();

        eventBus = new EventBus();
        eventBus.register(this);

        pushMessage=getIntent().getStringExtra("PushMessage");
        notificationId=getIntent().getIntExtra("NotificationId", 0);

        LogUtil.logDebug("SplashActivity tempNotificationId="+notificationId+",tempPushMessage=",pushMessage);

        Gson gson = new Gson();
        // Must run before checkLogin, which reads login to build the token.
        login = gson.fromJson(loginJson, Login.class);

        //6.检验是否登录异步
        checkLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the bus no longer holds the destroyed activity.
        eventBus.unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> event) {
        LogUtil.showToast(this,R.string.network_exception);
        LogUtil.logDebug("SplashActivity 异常：", event.getE().toString());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<okhttp3.Response> event) {
        try {
            // The body can be read only once, so this one string feeds both parses below.
            String result = event.getResponse().body().string();
            LogUtil.logDebug("SplashActivity code===", event.getCode() + ",result=" + result);
            switch (event.getCode()) {

                case 0:
                    Gson gson = new Gson();
                    Type type = new SplashIfLoginType(this).getType();
                    CommonResultData<IfLogin> result0 = gson.fromJson(result, type);

                    new PrefsStore(this, "IfLogin").setContent(new Gson().toJson(result0.getData()));
                    // The same data carries the app's settings (Config), which other screens read
                    // from "ParamsConfig".
                    new PrefsStore(this, "ParamsConfig").setContent(String.valueOf(new JsonParser().parse(result).getAsJsonObject().get("data")));

                    Intent intent = new Intent(this, MainActivity.class);
                    if (!AppUtil.isEmpty(pushMessage)) {
                        //如果是有推送过来的通知
                        intent.putExtra("PushMessage", pushMessage);
                        intent.putExtra("NotificationId", notificationId);
                        intent.putExtra("Mall", result0.getData().getMall());
                    }
                    // Only a status code of "200" together with an is_login other than "1" clears
                    // the stored login, so the next launch sends an empty token.
                    if(result0.getStatus().getCode().equals("200"))
                        if(!result0.getData().getIs_login().equals("1"))
                            loginPrefs.setContent("");
                    startActivity(intent);
                    // Runs after startActivity, so MainActivity is already requested when the
                    // registered activities are closed.
                    ClientApplication.finishActivities();
                    break;
                case 1:
                    Gson gsonBoolean = new Gson();
                    Type typeBoolean = new SplashBooleanType(this).getType();

                    CommonResultData<Boolean> resultBoolean = gsonBoolean.fromJson(result, typeBoolean);

                    AppConfig.showGoldCoin = resultBoolean.getData();

                    // Posts SplashLoginCheckTask on a main-thread Handler after 3000 ms; this
                    // branch itself does not navigate.
                    new android.os.Handler().postDelayed(new SplashLoginCheckTask(SplashActivity.this), 3000);
                    break;

                default:
                    break;

            }

        } catch (Exception e) {
            // A parse or I/O failure is only logged, so a malformed reply leaves the user on the
            // splash screen.
            LogUtil.logDebug("test 异常：", e.toString());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart and onResume in onResume to time this page in MobclickAgent.
        MobclickAgent.onPageEnd("SplashActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashActivity");
        MobclickAgent.onResume(this);
    }
}
