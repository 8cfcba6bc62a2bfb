/*
 * Sign-up screen. submitRegistration checks the phone, password, confirmation and agreement box in
 * turn, then either shows one toast or sends the registration request with a loading indicator.
 * The reply arrives on this screen's own EventBus, and onEvent hides the indicator. On success it
 * stores the returned login JSON in the "LoginInfo" preferences, where other screens read their
 * token. The Protocol button opens LoanActivity on the agreement URL.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.Phone)
    EditText phone;
    @BindView(R.id.Password)
    EditText password;
    @BindView(R.id.SecondPassword)
    EditText secondPassword;
    @BindView(R.id.checkBox)
    CheckBox checkBox;

    /**
     * Created and registered in onCreate, before any click can send a request.
     */
    private EventBus eventBus;

    @OnClick({R.id.Close, R.id.Register,R.id.Protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Close:
                finish();
                break;
            case R.id.Register:
                submitRegistration();
                break;
            case R.id.Protocol:
                Intent protocol = new Intent(this, LoanActivity.class);
                protocol.putExtra("Url", AppUtil.getBaseUrl(this)+"/api/agreement");
                protocol.putExtra("Title", getResources().getString(R.string.login_protocol2));
                startActivity(protocol);
                break;
        }
    }

    /**
     * Checks stop at the first failure, so only one message shows; for example, phone "12" fails
     * the length test even if the passwords also differ.
     */
    private void submitRegistration()
    {
        String mobile = phone.getText().toString();
        String pwd = password.getText().toString();
        String secondPwd = secondPassword.getText().toString();
        // Only the length is checked: "12" is rejected and "123" passes.
        if (mobile.length() < 3) {
            LogUtil.showToast(getBaseContext(), R.string.username_tip);
        } else if(AppUtil.isEmpty(pwd)) {
            // an empty password is ignored without a message
        } else if(!pwd.matches("(((?=.*[a-zA-Z])(?=.*[0-9]))|(?=.*[a-zA-Z]))[a-zA-Z_0-9]{6,20}")){
            // The pattern needs 6 to 20 letters, digits or underscores with at least one letter,
            // and a digit is optional. So "abcdef" and "ab12cd" pass, while "123456" and "ab-123"
            // fail.
            LogUtil.showToast(getBaseContext(), R.string.password_tip);
        }else if(!secondPwd.equals(pwd)){
            LogUtil.showToast(getBaseContext(), R.string.second_pwd_tip);
        }else if(!checkBox.isChecked()){
            LogUtil.showToast(getBaseContext(), R.string.protocol_tip);
        }else {
            String url = AppUtil.getBaseUrl(this) + "/api/user/register";
            Map<String, String> params = new HashMap<String, String>();
            params.put("username", mobile);
            // secondPwd equals pwd by this point; only the MD5 from Md5Util is sent, not the typed
            // text.
            params.put("password", Md5Util.md5(secondPwd, this));
            params.put("imei", AppUtil.getDeviceId(getBaseContext()));
            // A token from an earlier saved login is sent when present, otherwise the empty
            // string.
            String token = "";
            PrefsStore loginInfo = new PrefsStore(this, "LoginInfo");
            String content = loginInfo.getContent();
            Gson gson = new Gson();
            Login login = gson.fromJson(content, Login.class);
            if(login != null && login.getToken() != null)
            {
                token = login.getToken();
            }
            AccessRequest.doPost(this, url, params, token, 0, eventBus);
            // The indicator stays up until one of the onEvent handlers hides it.
            showLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);
        eventBus = new EventBus();
        eventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Network failure: hides the indicator, shows a generic message and reports the error with
     * request code and URI. The form keeps what was typed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> event) {
        hideLoading();
        LogUtil.showToast(RegisterActivity.this, R.string.network_exception);
        LogUtil.logDebug("RegisterActivity 异常：", event.getE().toString());
        ExceptionReporter.reportException("RegisterActivity onEvent CommonError 接口编号:" + event.getCode() + ",uri=" + event.getUri() + ",异常:" + event.getE().toString(), RegisterActivity.this);
    }

    /**
     * The indicator is hidden before the body is read, so every path through this handler closes
     * it. Only request code 0, the registration post, is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<okhttp3.Response> event) {
        String result = "";
        try {
                hideLoading();
                result = event.getResponse().body().string();
                LogUtil.logDebug("RegisterActivity result===", result);
                switch (event.getCode()) {
                    case 0:
                        Gson gson = new Gson();
                        CommonResultData responseData = gson.fromJson(result, new RegisterLoginType(this).getType());
                        // A 200 saves the new login and closes the login screens, as the phone
                        // sign-up does; any other status shows the server's message.
                        if (responseData.getStatus().getCode().equals("200")) {
                            ((Login) responseData.getData()).setLogin(true);
                            // The whole returned login, with its login flag set true, is saved as
                            // JSON under "LoginInfo", the same store read for the token on later
                            // requests.
                            new PrefsStore(getBaseContext(), "LoginInfo").setContent(gson.toJson(responseData.getData()));
                            ClientApplication.finishActivities();
                        } else {
                            LogUtil.showToast(getBaseContext(), responseData.getStatus().getMessage());
                        }
                        break;
                }
        } catch (Exception e) {
            hideLoading();
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("RegisterActivity onEvent 接口编号:" + event.getCode() + ",uri=" + event.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), RegisterActivity.this);
        }
    }
}
