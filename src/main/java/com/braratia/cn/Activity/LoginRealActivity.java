/*
 * Signs in an existing user: after local checks it posts the mobile number and hashed password
 * through AccessRequest on a private EventBus, and the main-thread onEvent handler parses the
 * reply. On success the returned user is stored as JSON in the "LoginInfo" preferences and the
 * screen closes. It also launches LoginActivity for registration and ForgetPasswordActivity for
 * password reset, and closes itself when either reports success through onActivityResult. A Timer
 * runs LoginRealTimerTask every 100 ms from onCreate until onDestroy.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClearEditText;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.Md5Util;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginRealActivity extends BaseActivity {
    /**
     * Filled by LoginRealActivity_ViewBinding; this password field is bound to the InputPassword
     * view.
     */
    @BindView(R.id.Phone)
    ClearEditText phone;
    @BindView(R.id.InputPassword)
    ClearEditText password;
    @BindView(R.id.Login)
    Button login;

    /**
     * Created per activity in onCreate and passed to doPost, so replies reach only this screen.
     */
    private EventBus eventBus;

    //定时器
    private Timer timer;
    TimerTask timerTask = new LoginRealTimerTask(this);


    @OnClick({R.id.Back, R.id.ForgetPwd, R.id.RegisterReal, R.id.Login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                this.finish();
                break;
            case R.id.Login: // 登录
                attemptLogin();
                break;
            case R.id.RegisterReal:  //注册
                // Request code 2 pairs with result 17, which LoginActivity sets after a successful
                // registration.
                startActivityForResult(new Intent(this, LoginActivity.class), 2);
                break;
            case R.id.ForgetPwd:    //忘记密码
                // Request code 1 pairs with result 16, checked in onActivityResult.
                startActivityForResult(new Intent(this, ForgetPasswordActivity.class), 1);
                break;

        }
    }

    /**
     * 登录
     */
    private void attemptLogin() {
        String username = phone.getText().toString();
        String pwd = password.getText().toString();


        // Only the length is checked: exactly 11 characters; any other length shows a toast and
        // sends nothing.
        if (username.length() != 11) {
            LogUtil.showToast(getBaseContext(), R.string.username_tip);
            return;
        }

        if (!AppUtil.isValidPassword(pwd)) {
            LogUtil.showToast(getBaseContext(), R.string.password_tip1);
            return;
        }

        //登录接口
        String uri = AppUtil.getBaseUrl(this) + "/api/user/login";
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", username);
        // The MD5 hash replaces the password before it is sent and signed, so the signature covers
        // the hashed value.
        pwd = Md5Util.md5(pwd, this);
        params.put("password", pwd);
        params.put("sign", AppUtil.signMobilePassword(this, pwd, username));
        // Request code 0 is the only case the response handler acts on; a reply with another code
        // is read and logged but otherwise ignored.
        AccessRequest.doPost(this, uri, params, "", 0, eventBus);
        showLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_real);
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);
        eventBus = new EventBus();
        eventBus.register(this);

        // The task runs immediately and then every 100 ms until onDestroy cancels both it and the
        // Timer.
        timer = new Timer();
        timer.schedule(timerTask, 0, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first stops late replies from reaching a destroyed activity.
        eventBus.unregister(this);

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 错误回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> event) {
        // A transport failure shows a network toast and is reported with the request code and URI.
        hideLoading();
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("LoginRealActivity 异常：", event.getE().toString());
        ExceptionReporter.reportException("LoginRealActivity onEvent CommonError 接口编号:" + event.getCode() + ",uri=" + event.getUri() + ",异常:" + event.getE().toString(), this);
    }

    /**
     * 结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> event) {
        // The empty start value lets the catch block report something even when reading the body
        // fails.
        String result = "";
        try {

            hideLoading();
            result = event.getResponse().body().string();
            LogUtil.logDebug("LoginRealActivity result===", result);
            CommonResultData reply;
            PrefsStore loginStore;
            switch (event.getCode()) {
                case 0: // 登录
                    // LoginRealResultType supplies the Type that makes Gson build the data part as
                    // a Login, as the cast below expects.
                    reply = new Gson().fromJson(result, new LoginRealResultType(this).getType());
                    // Only status code "200" counts as success; otherwise the server's message is
                    // shown and the screen stays open.
                    if (reply.getStatus().getCode().equals("200")) {
                        loginStore = new PrefsStore(this.getBaseContext(), "LoginInfo");
                        Login data = (Login) reply.getData();
                        // data and reply.getData() are the same object, so the login flag goes
                        // into the stored JSON.
                        data.setLogin(true);
                        loginStore.setContent(new Gson().toJson(reply.getData()));
                        this.finish();
                    } else {
                        LogUtil.showToast(getBaseContext(), reply.getStatus().getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            // Unlike the error callback, this path hides the spinner and reports the failure
            // without showing a toast.
            hideLoading();
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("LoginRealActivity onEvent 接口编号:" + event.getCode() + ",uri=" + event.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request/result pair, such as a child screen closed without that result, leaves
        // this screen open.
        if (requestCode == 1 && resultCode == 16) {  //忘记密码
            this.finish();
        } else if (requestCode == 2 && resultCode == 17) { //注册
            this.finish();
        }
    }
}
