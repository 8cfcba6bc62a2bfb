/*
 * Resets a forgotten password in two server round trips over a screen-private EventBus. The
 * get-code button posts the phone number as request code 1 and starts a 60-second lockout
 * countdown. The submit button checks the phone, code and new password, then posts them as request
 * code 0. Both replies reach the onEvent subscribers, which switch on that request code; a
 * successful reset stores the returned Login as logged in under "LoginInfo" and closes with result
 * 16. The bus, the countdown and a 100 ms repeating timer are created in onCreate and torn down in
 * onDestroy.
 */
package com.braratia.cn.Activity;

import android.os.Bundle;
import android.os.CountDownTimer;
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

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.Phone)
    ClearEditText phone;
    /**
     * The verification code is typed into this field, named password; the new password is typed
     * into inputPassword.
     */
    @BindView(R.id.Password)
    ClearEditText password;
    @BindView(R.id.InputPassword)
    ClearEditText inputPassword;
    @BindView(R.id.Login)
    Button login;
    @BindView(R.id.GetCode)
    Button getCode;

    /**
     * Locks the get-code button for 60 s after a send; it is created once in onCreate and started
     * by sendCode.
     */
    private CodeCountDownTimer codeTimer;
    private Timer timer;
    /**
     * Built with the activity instance before onCreate runs and scheduled there; onDestroy cancels
     * it and nulls the field.
     */
    TimerTask timerTask = new CodeTimerTask(ForgetPasswordActivity.this);

    @OnClick({R.id.Back, R.id.Login, R.id.GetCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.Login:
                submitReset();
                break;
            case R.id.GetCode:
                sendCode();
                break;
        }
    }

    private EventBus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ClientApplication.addActivity(this);

        ButterKnife.bind(this);

        // A private bus instead of the default one, so only this screen gets replies to requests
        // posted with it; it must exist before either request is sent.
        eventBus = new EventBus();
        eventBus.register(this);

        // 60,000 ms in total with 1,000 ms ticks, so the label counts down about once a second.
        codeTimer = new CodeCountDownTimer(60000, 1000);

        timer = new Timer();
        // Runs timerTask on the Timer's own thread at once and then every 100 ms until onDestroy
        // cancels it.
        timer.schedule(timerTask, 0, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        eventBus.unregister(this);

        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        // Timer.cancel ends the timer thread; cancelling only the task would leave that thread
        // alive.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Transport failures for either request arrive here on the main thread; the request code and
     * URI are reported with the exception.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        hideLoading();
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("ForgetPasswordActivity 异常：", error.getE().toString());

        ExceptionReporter.reportException("ForgetPasswordActivity onEvent CommonError 接口编号:" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        // Declared outside the try so the catch can report whatever body was read, or an empty
        // string if reading failed.
        String result = "";

        try {
            hideLoading();

            // An OkHttp body can be read only once, so the text is kept for both parsing and the
            // error report.
            result = response.getResponse().body().string();
            LogUtil.logDebug("ForgetPasswordActivity result===", result);

            // 0 is the reset reply and 1 the send-code reply, matching the codes given to
            // AccessRequest.doPost; any other code only hides the loading indicator.
            switch (response.getCode()) {
                case 0:
                    CommonResultData data = new Gson().fromJson(result, new LoginResultType(this).getType());

                    // The status code is compared as the string "200"; a missing status throws and
                    // ends up in the catch.
                    if ((data.getStatus().getCode()).equals("200")) {
                        PrefsStore loginInfoStore = new PrefsStore(getBaseContext(), "LoginInfo");

                        ((Login) data.getData()).setLogin(true);
                        // The Login was flagged as logged in just above and is stored as JSON.
                        loginInfoStore.setContent(new Gson().toJson(data.getData()));

                        // Result 16 tells the calling activity that the reset succeeded and login
                        // info was saved.
                        setResult(16);
                        finish();
                    } else {
                        LogUtil.showToast(getBaseContext(), data.getStatus().getMessage());
                    }
                    break;
                case 1:
                    CommonResultData commonResultData = new Gson().fromJson(result, new SendMessageResultType(this).getType());

                    if (commonResultData.getStatus().getCode().equals("200")) {
                        LogUtil.showToast(getBaseContext(), "验证码已发送，请注意查收");
                    } else {
                        LogUtil.showToast(getBaseContext(), commonResultData.getStatus().getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            hideLoading();
            LogUtil.logDebug("test 异常：", e.toString());

            ExceptionReporter.reportException("ForgetPasswordActivity onEvent 接口编号:" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        }
    }

    private void submitReset() {
        String phoneStr = phone.getText().toString();
        String codeStr = password.getText().toString();
        String inputPasswordStr = inputPassword.getText().toString();

        // Only the first failing check is shown: e.g. a 10-digit phone shows username_tip even
        // when the code is also wrong.
        if (phoneStr.length() != 11)
            LogUtil.showToast(getBaseContext(), R.string.username_tip);
        else if (codeStr.length() != 6)
            LogUtil.showToast(getBaseContext(), R.string.password_tip);
        else if (!AppUtil.isValidPassword(inputPasswordStr))
            LogUtil.showToast(getBaseContext(), R.string.password_tip1);
        else {
            String url = AppUtil.getBaseUrl(this) + "/api/user/update/password";

            Map<String, String> params = new HashMap<>();

            params.put("mobile", phoneStr);

            // Only this hash is sent, and the signature is computed over the hash, not the plain
            // text.
            String passwordMd5 = Md5Util.md5(inputPasswordStr, this);

            params.put("password", passwordMd5);
            params.put("code", codeStr);
            params.put("sign", AppUtil.signCodePassword(this, passwordMd5, codeStr, phoneStr));

            // Request code 0 routes the reply to the reset branch of onEvent; no token is sent.
            AccessRequest.doPost(this, url, params, "", 0, eventBus);

            showLoading();
        }
    }

    private void sendCode() {
        String phoneStr = phone.getText().toString();

        if (phoneStr.length() != 11) {
            LogUtil.showToast(getBaseContext(), R.string.username_tip);
        } else {
            String url = AppUtil.getBaseUrl(this) + "/api/login/sendmessage";

            Map<String, String> params = new HashMap<>();

            //2忘记密码
            params.put("mobile", phoneStr);
            params.put("type", "2");
            params.put("sign",AppUtil.signMobileType(this,phoneStr,"2"));

            // Request code 1 routes the reply to the send-code branch of onEvent.
            AccessRequest.doPost(this, url, params, "", 1, eventBus);

            showLoading();
            // The lock starts as soon as the request is posted, so a failed send still keeps the
            // button disabled until onFinish, 60 s later.
            getCode.setEnabled(false);
            codeTimer.start();
        }
    }

    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time: 59,400 ms shows 59 followed by the
            // seconds suffix.
            getCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
            codeTimer.cancel();
        }
    }
}
