/*
 * Drives a sign-up screen: a phone number, an SMS code and a password are checked locally, then
 * posted through AccessRequest on an activity-private EventBus. The replies come back to the two
 * onEvent handlers on the main thread. The integer passed to doPost (1 for sending the code, 0 for
 * registering) is the value the response handler switches on, so the two must stay paired. Sending
 * a code disables the GetCode button and starts a 60-second countdown that re-enables it. A
 * successful registration stores the returned user as JSON in the "LoginInfo" preferences and ends
 * with result code 17.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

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

/**
 * 登录注册界面
 */
public class LoginActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields through LoginActivity_ViewBinding when onCreate calls
     * ButterKnife.bind; unbind sets them back to null.
     */
    @BindView(R.id.Phone)
    ClearEditText phone;
    @BindView(R.id.Password)
    ClearEditText password;
    @BindView(R.id.InputPassword)
    ClearEditText inputPassword;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.Login)
    Button login;
    @BindView(R.id.GetCode)
    Button getCode;

    /**
     * A private bus, not the default one; it is handed to every doPost call so only this activity
     * receives its replies, and it is registered in onCreate and unregistered in onDestroy.
     */
    private EventBus eventBus;
    /**
     * Created in onCreate with a 60,000 ms span and 1,000 ms ticks, and must exist before GetCode
     * is pressed because sendVerificationCode starts it; set to null in onDestroy.
     */
    private CodeCountDownTimer codeTimer;

    //定时器
    private Timer timer;
    /**
     * Scheduled in onCreate to run every 100 ms with no initial delay, on the Timer's own thread;
     * cancelled in onDestroy.
     */
    TimerTask timerTask = new LoginActivityTimerTask(this);

    /**
     * Back and LoginFinish both just close the screen; the Login button runs registration, while
     * Register opens a separate RegisterActivity.
     */
    @OnClick({R.id.Back, R.id.Register, R.id.Login, R.id.Protocol, R.id.GetCode, R.id.LoginFinish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
            case R.id.LoginFinish:
                this.finish();
                break;
            case R.id.Register:  //注册页面
                Intent intent1 = new Intent(this.getBaseContext(), RegisterActivity.class);
                startActivity(intent1);
                break;
            case R.id.GetCode:  //获取验证码
                sendVerificationCode();
                break;
            case R.id.Login:
                submitRegister();
                break;
            case R.id.Protocol:  // 协议
                Intent intent = new Intent(this, LoanActivity.class);
                // The agreement page is loaded from the same base URL as the API calls, with its
                // title taken from the string resources.
                intent.putExtra("Url", AppUtil.getBaseUrl(this) + "/api/agreement");
                intent.putExtra("Title", getResources().getString(R.string.login_protocol2));
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendVerificationCode() {
        String username = phone.getText().toString();
        // Any length other than 11 characters is rejected with a toast before a request is sent;
        // the content itself is not checked.
        if (username.length() != 11) {
            LogUtil.showToast(getBaseContext(), R.string.username_tip);
            return;
        }
        //发送验证码接口
        String uri = AppUtil.getBaseUrl(this) + "/api/login/sendmessage";
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", username);
        params.put("type", "1");
        // The signature is computed from the same mobile and type values that are sent, so
        // changing either parameter means changing the signature call too.
        params.put("sign", AppUtil.signMobileType(this, username, "1"));
        // Request code 1 marks the reply as a send-code response in onEvent.
        AccessRequest.doPost(this, uri, params, "", 1, eventBus);
        showLoading();
        // The button stays disabled until CodeCountDownTimer.onFinish; the countdown starts at
        // once and does not wait for the reply, and neither callback re-enables the button.
        getCode.setEnabled(false);
        codeTimer.start();
    }

    /*短信验证计时器*/
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时总时长（毫秒）
         * @param countDownInterval 递减的间隔（毫秒）
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
            codeTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, e.g. 59,400 ms left shows "59秒".
            getCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        String username = phone.getText().toString();
        String verificationCode = password.getText().toString();
        String pwd = inputPassword.getText().toString();

        if (username.length() != 11) {
            LogUtil.showToast(getBaseContext(), R.string.username_tip);
            return;
        }

        // The SMS code must be exactly 6 characters; the checks run in order and stop at the first
        // failure, so only one toast shows.
        if (verificationCode.length() != 6) {
            LogUtil.showToast(getBaseContext(), R.string.password_tip);
            return;
        }

        if (!AppUtil.isValidPassword(pwd)) {
            LogUtil.showToast(getBaseContext(), R.string.password_tip1);
            return;
        }

        // Registration is blocked until the protocol box is ticked.
        if (!checkBox.isChecked()) {
            LogUtil.showToast(getBaseContext(), R.string.protocol_tip);
            return;
        }

        //注册接口
        String uri = AppUtil.getBaseUrl(this) + "/api/user/register";
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", username);
        // The password is replaced by its MD5 hash before both the request and the signature use
        // it, so the raw text is not sent and the signature covers the hashed value.
        pwd = Md5Util.md5(pwd, this);
        params.put("password", pwd);
        params.put("code", verificationCode);
        params.put("sign", AppUtil.signCodePassword(this, pwd, verificationCode, username));
        // Request code 0 marks the reply as the registration response in onEvent.
        AccessRequest.doPost(this, uri, params, "", 0, eventBus);
        showLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);
        eventBus = new EventBus();
        eventBus.register(this);
        checkBox.setOnCheckedChangeListener(new ProtocolCheckListener(this));
        codeTimer = new CodeCountDownTimer(60000, 1000);
        timer = new Timer();
        timer.schedule(timerTask, 0, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first stops further replies from reaching an activity that is being torn
        // down.
        eventBus.unregister(this);
        // Cancelling the countdown keeps onTick and onFinish from touching the GetCode button
        // after destruction.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }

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
        // A transport failure hides the spinner, shows a generic network toast, and reports the
        // request code and URI with the exception.
        hideLoading();
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("LoginActivity 异常：", event.getE().toString());
        ExceptionReporter.reportException("LoginActivity onEvent CommonError 接口编号:" + event.getCode() + ",uri=" + event.getUri() + ",异常:" + event.getE().toString(), this);
    }

    /**
     * 结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> event) {
        // Starts empty so the catch block still has a value to report when reading the body
        // throws.
        String result = "";
        try {

            hideLoading();
            // The body can be read only once; this one string is logged, parsed and, on failure,
            // reported.
            result = event.getResponse().body().string();
            LogUtil.logDebug("LoginActivity result===", result);
            CommonResultData reply;
            PrefsStore loginStore;
            switch (event.getCode()) {
                case 0: // 注册
                    // LoginResultType2 supplies the generic Type that tells Gson to build the data
                    // part as a Login, which the cast below relies on.
                    reply = new Gson().fromJson(result, new LoginResultType2(this).getType());
                    // Success is the string "200" in the status code; any other code shows the
                    // server's message and keeps the screen open.
                    if (reply.getStatus().getCode().equals("200")) {
                        loginStore = new PrefsStore(this.getBaseContext(), "LoginInfo");
                        Login data = (Login) reply.getData();
                        // data is the same object as reply.getData(), so the flag set here is part
                        // of the JSON stored below.
                        data.setLogin(true);
                        loginStore.setContent(new Gson().toJson(reply.getData()));
                        // Result 17 is what LoginRealActivity checks on request 2 to close itself
                        // as well.
                        this.setResult(17);
                        this.finish();
                    } else {
                        LogUtil.showToast(getBaseContext(), reply.getStatus().getMessage());
                    }
                    break;
                case 1: // 发送验证码
                    // Only the status of this reply is used; its data is not read.
                    reply = new Gson().fromJson(result, new CodeResultType(this).getType());
                    if (reply.getStatus().getCode().equals("200")) {
                        LogUtil.showToast(getBaseContext(), "验证码已发送，请注意查收");
                    } else {
                        LogUtil.showToast(getBaseContext(), reply.getStatus().getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            // Parse errors, a missing status or a failed cast all end here with the same network
            // toast as transport errors, plus the raw server text in the report.
            hideLoading();
            LogUtil.showToast(this, R.string.network_exception);
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("LoginActivity onEvent 接口编号:" + event.getCode() + ",uri=" + event.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);

        }
    }
}
