/*
 * Lets a signed-in user bet a chosen number of times on the product and period passed in through
 * the launching Intent. onCreate reads the price, product id, period and stored login, then asks
 * the server for the user's balance. The balance request and the bet request both go through
 * AccessRequest.doPost on a private EventBus, and their replies reach the two onEvent subscribers,
 * which tell them apart by the integer code passed with each request: 0 for balance, 1 for bet. A
 * balance reply decides whether the input is enabled and the no-money tip shown. A successful bet
 * opens PaySuccessActivity and closes this screen, while Next stays disabled for as long as a bet
 * request is pending.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.DialogUtils;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.BalanceResult;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParticipateActivity extends FragmentActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, and null until that call, so nothing may touch these
     * views before it.
     */
    @BindView(R.id.NoMoenyTip)
    LinearLayout noMoenyTip;
    @BindView(R.id.MoneyTip)
    TextView moneyTip;
    @BindView(R.id.InputTimes)
    EditText inputTimes;
    @BindView(R.id.Next)
    TextView next;
    /**
     * A fresh bus for each activity instance, handed to every AccessRequest.doPost call here,
     * whereas the 401 logout path posts to EventBus.getDefault(), which is a different bus.
     */
    private EventBus eventBus;
    private Login login;
    private PrefsStore loginInfoStore;
    /**
     * Price of one time, parsed from the "Price" extra; it stays 0 when that extra is empty.
     */
    long price = 0;
    /**
     * Set from the balance reply as ((long) gold) / price, because the cast binds before the
     * division; for example, gold "250.5" and price 100 give 250 / 100 = 2.
     */
    long maxTimes;
    private String productId;
    private String period;
    /**
     * Balance as the server's string, "0" until a balance reply with status 200 arrives.
     */
    String gold = "0";

    /**
     * Shows the server's message in a dialog and sets its width to 92% of the screen after show(),
     * for example 1080 px * 0.92 = 993.6, truncated to 993. The code from the only caller is
     * always "1022" and is handed to the Next button's listener.
     */
    private void showNoCoinDialog(String content, final String code) {
        View view = View.inflate(this, R.layout.dialog_no_coin, null);
        TextView contentTv = (TextView) view.findViewById(R.id.Content);
        contentTv.setText(content);
        Dialog dialog = DialogUtils.showDialog(this, view, true);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics display = this.getResources().getDisplayMetrics();
        //设置对话框的宽
        layoutParams.width = (int) (display.widthPixels * 0.92);
        window.setAttributes(layoutParams);

        View pay = view.findViewById(R.id.Next);
        pay.setOnClickListener(new NextDialogClickListener(this, dialog, code));

        View finish = view.findViewById(R.id.Finish);
        finish.setOnClickListener(new FinishDialogClickListener(this, dialog));
    }

    /**
     * Posts the token, or an empty string when there is no login, to the user-info endpoint under
     * request code 0, so the reply is handled by case 0 of the response subscriber.
     */
    private void loadUserInfo() {
        String url = AppUtil.getBaseUrl(ParticipateActivity.this) + "/api/user/info";
        Map<String, String> map = new HashMap<>();
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        map.put("token", token);
        AccessRequest.doPost(ParticipateActivity.this, url, map, token, 0, eventBus);
    }

    /**
     * Rejects an empty count or exactly "0" with a toast. Otherwise it posts token, product,
     * period and the typed count as bet_times under request code 1.
     */
    private void submitBet() {
        String times = inputTimes.getText().toString();
        if (AppUtil.isEmpty(times) || times.equals("0")) {
            LogUtil.showToast(ParticipateActivity.this,R.string.product_detail54);
        }else{
            String url = AppUtil.getBaseUrl(ParticipateActivity.this) + "/bet/record";
            Map<String, String> map = new HashMap<>();
            String token = "";
            if (login != null && login.getToken() != null) {
                token = login.getToken();
            }
            map.put("token", token);
            map.put("productId", productId);
            map.put("period", period);
            map.put("bet_times", inputTimes.getText().toString());
            // Blocks a second submission while this one is pending; the button is enabled again in
            // the response handler's finally block or by the error handler for code 1.
            next.setEnabled(false);
            AccessRequest.doPost(ParticipateActivity.this, url, map, token, 1, eventBus);
        }
    }

    @OnClick({R.id.Next, R.id.Finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Finish:
                finish();
                break;
            case R.id.Next:
                submitBet();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        setContentView(R.layout.activity_participate);
        ClientApplication.addActivity(this);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.myTransparent), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                            // hide nav bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Must run before the text watcher is added to inputTimes below, since that field is null
        // until bound.
        ButterKnife.bind(this);
        eventBus = new EventBus();
        // Registered before loadUserInfo sends its request, so the balance reply has a subscriber
        // waiting.
        eventBus.register(this);
        String tmpPrice = getIntent().getStringExtra("Price");
        productId = getIntent().getStringExtra("ProductId");
        period = getIntent().getStringExtra("Period");
        if (!AppUtil.isEmpty(tmpPrice)) {
            // The extra must be a whole-number string; a value such as "9.9" makes Long.parseLong
            // throw NumberFormatException.
            price = Long.parseLong(tmpPrice);
        }
        loginInfoStore = new PrefsStore(ParticipateActivity.this, "LoginInfo");
        String loginJson = loginInfoStore.getContent();
        Gson gson = new Gson();
        // Gson returns null for null or empty JSON, so login may be null; the token lookups check
        // for that and fall back to "".
        login = gson.fromJson(loginJson, Login.class);
        inputTimes.addTextChangedListener(new InputTextWatcher(this));
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * For a failed bet request (code 1) this restores Next's red background and enables it; every
     * failure shows the network toast and is reported with its code and URI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CommonError<Exception> mResp) {
        if (mResp.getCode() == 1) {
            next.setBackgroundResource(R.drawable.red_solid_rectangle);
            next.setEnabled(true);
        }
        LogUtil.showToast(ParticipateActivity.this, R.string.network_exception);
        LogUtil.logDebug("ParticipateActivity 异常：", mResp.getE().toString());
        ExceptionReporter.reportException("ParticipateActivity onEvent" + " CommonError" + " 接口编号:" + mResp.getCode() + ",uri=" + mResp.getUri() + ",异常:" + mResp.getE().toString(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CommonResponse<okhttp3.Response> commonResponse) {
        String result = "";
        try {
            // An OkHttp body can be read only once, so it is read into result a single time and
            // that string is used for both logging and parsing.
            result = commonResponse.getResponse().body().string();
            LogUtil.logLong("ParticipateActivity code===", commonResponse.getCode() + ",result=" + result);
            switch (commonResponse.getCode()) {
                case 0:
                    // Balance reply: with status 200 a positive gold enables input, hides the tip
                    // and computes maxTimes, and a zero or negative gold shows the tip and leaves
                    // the input's enabled state as it was; both branches preset the count to "1".
                    CommonResultData<BalanceResult> balanceResult1 = new Gson().fromJson(result, new BalanceResultTypeToken(ParticipateActivity.this).getType());
                    if (balanceResult1.getStatus().getCode().equals("200")) {
                        gold = balanceResult1.getData().getGold();
                        double d = Double.parseDouble(gold);
                        if (d > 0) {
                            inputTimes.setEnabled(true);
                            noMoenyTip.setVisibility(View.GONE);
                            maxTimes = (long) d / price;
                            inputTimes.setText("1");
                        } else {
                            inputTimes.setText("1");
                            noMoenyTip.setVisibility(View.VISIBLE);
                        }
                    } else if (balanceResult1.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(ParticipateActivity.this, balanceResult1.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
                case 1:
                    // Bet reply: 200 opens the success screen with the same period and product and
                    // finishes this one; 1022 shows the dialog with the first data element as its
                    // text; 401 logs out; any other status toasts the server message.
                    CommonResultData<ArrayList> commonResultData = new Gson().fromJson(result, new PayResultTypeToken(ParticipateActivity.this).getType());
                    if (commonResultData.getStatus().getCode().equals("200")) {
                        Intent intent = new Intent(ParticipateActivity.this, PaySuccessActivity.class);
                        intent.putExtra("Period",period);
                        intent.putExtra("ProductId",productId);
                        startActivity(intent);
                        finish();
                    } else if (commonResultData.getStatus().getCode().equals("1022")) {
                        showNoCoinDialog((String) commonResultData.getData().get(0), commonResultData.getStatus().getCode());
                    } else if (commonResultData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(ParticipateActivity.this, commonResultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(ParticipateActivity.this, commonResultData.getStatus().getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("ParticipateActivity onEvent" + " 接口编号:" + commonResponse.getCode() + ",uri=" + commonResponse.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        } finally {
            // Runs whether parsing succeeded or failed, so Next is enabled again after every bet
            // reply.
            if (commonResponse.getCode() == 1) {
                next.setEnabled(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking; onPageEnd here pairs with onPageStart in onResume.
        MobclickAgent.onPageEnd("ParticipateActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ParticipateActivity");
        MobclickAgent.onResume(this);
    }
}
