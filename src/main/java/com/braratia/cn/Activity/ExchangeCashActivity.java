/*
 * Lets a logged-in user redeem a chosen amount of their balance to a bank card. onCreate loads the
 * saved Login from the "LoginInfo" prefs, shows its cached balance and asks the server for a fresh
 * one. The user then picks an amount tab, fills in the card and payee fields, requests a
 * verification code and submits. All three requests are handed a private EventBus owned by this
 * activity, and one onEvent method handles the replies on the main thread by request code: 0 for
 * redeem, 1 for the code, 2 for the balance. A successful redeem writes the new balance and gold
 * back into the stored Login and closes the screen.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.BalanceResult;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.MyIncome;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeCashActivity extends BaseActivity {

    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.One)
    TextView one;
    @BindView(R.id.Two)
    TextView two;
    @BindView(R.id.Thirty)
    TextView thirty;
    @BindView(R.id.Fifty)
    TextView fifty;
    @BindView(R.id.Hundred)
    TextView hundred;
    @BindView(R.id.Thousand)
    TextView thousand;
    @BindView(R.id.ExchangeCash)
    Button exchangeCash;
    @BindView(R.id.BankNo)
    EditText bankNo;
    @BindView(R.id.BankName)
    EditText bankName;
    @BindView(R.id.Name)
    EditText name;
    @BindView(R.id.Phone)
    EditText phone;

    @BindView(R.id.Code)
    EditText code;
    @BindView(R.id.Balance)
    TextView balance;
    @BindView(R.id.FrozenBalance)
    TextView frozenBalance;
    @BindView(R.id.RightContent)
    TextView rightContent;

    /**
     * Amount tabs in display order; a tab's index here is the position selectTab compares against
     * and the tag it stores on that view.
     */
    private ArrayList<TextView> tabs = new ArrayList<>();//列表
    private Login login;
    /**
     * Redeem amount parsed from the selected tab's label; it stays 0 until a tab is picked, which
     * submitExchange treats as nothing selected.
     */
    private double amount;
    private PrefsStore prefs;
    /**
     * A fresh instance registered only by this activity; each request below is handed it, and its
     * replies are delivered to the onEvent handlers here.
     */
    private EventBus eventBus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_cash);
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);

        // Registration comes before any request, because requestBalance at the end of onCreate
        // already hands this bus to a request.
        eventBus = new EventBus();
        eventBus.register(this);
        title.setText("");
        rightContent.setText(getResources().getString(R.string.balance_rule));
        rightContent.setVisibility(View.VISIBLE);

        tabs.add(one);
        tabs.add(two);
        tabs.add(thirty);
        tabs.add(fifty);
        tabs.add(hundred);
        tabs.add(thousand);

        // -1 matches no index, so every tab gets the unselected background and amount keeps 0,
        // while each tab still receives its tag and click listener.
        selectTab(-1);

        prefs = new PrefsStore(this, "LoginInfo");
        login = new Gson().fromJson(prefs.getContent(), Login.class);
        // The cached balance shows at once and is replaced when the code 2 balance reply arrives.
        balance.setText(login.getBalance());
        requestBalance();
    }


    /**
     * Repaints all tabs, marking only the one at position, and parses that tab's label into amount
     * after stripping commas, so a label of "1,000" gives 1000.0. Each call also re-tags every tab
     * with its index and attaches a new click listener.
     */
    void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (position == i) {
                tabs.get(i).setBackgroundResource(R.mipmap.yellow_check);
                amount = Double.parseDouble(tabs.get(i).getText().toString().replace(",", ""));
            } else {
                tabs.get(i).setBackgroundResource(R.drawable.white_gray_bg);
            }
            tabs.get(i).setTag(i);
            tabs.get(i).setOnClickListener(new ExchangeCashTagClickListener(this));
        }
    }

    private void requestBalance() {

        String url = AppUtil.getBaseUrl(this) + "/api/balance/calculate";
        Map<String, String> params = new HashMap<>();
        // An empty token is sent when no login or token is stored; the same value goes both as a
        // form field and as the separate token argument of doPost.
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        params.put("token", token);

        // Code 2 matches the balance branch of onEvent; the loading indicator shown next is hidden
        // by either onEvent handler.
        AccessRequest.doPost(this, url, params, token, 2, eventBus);
        showLoading();
    }

    /**
     * An empty phone field only shows a toast and sends nothing; otherwise the reply comes back
     * under code 1.
     */
    private void sendCode() {
        String mobile = phone.getText().toString();
        if (AppUtil.isEmpty(mobile)) {
            LogUtil.showToast(getBaseContext(), R.string.no_phone);
        } else {
            String url = AppUtil.getBaseUrl(this) + "/api/send/code";
            Map<String, String> params = new HashMap<>();
            String token = "";
            if (login != null && login.getToken() != null) {
                token = login.getToken();
            }

            params.put("token", token);
            params.put("mobile", mobile);

            AccessRequest.doPost(this, url, params, token, 1, eventBus);
            showLoading();
        }
    }

    /**
     * Fields are checked in a fixed order (card number, bank name, payee, phone, code), and only
     * the first empty one is reported. After that it needs a picked amount no larger than the
     * balance shown on screen, which is still the cached value if the balance reply has not
     * arrived yet.
     */
    private void submitExchange() {
        String bankNoStr = bankNo.getText().toString();
        String bankNameStr = bankName.getText().toString();
        String nameStr = name.getText().toString();
        String phoneStr = phone.getText().toString();
        String codeStr = code.getText().toString();
        if (AppUtil.isEmpty(bankNoStr)) {
            LogUtil.showToast(getBaseContext(), R.string.no_bank_code);
        } else if (AppUtil.isEmpty(bankNameStr)) {
            LogUtil.showToast(getBaseContext(), R.string.no_bank_name);
        } else if (AppUtil.isEmpty(nameStr)) {
            LogUtil.showToast(getBaseContext(), R.string.no_reciever_name);
        } else if (AppUtil.isEmpty(phoneStr)) {
            LogUtil.showToast(getBaseContext(), R.string.no_phone);
        } else if (AppUtil.isEmpty(codeStr)) {
            LogUtil.showToast(getBaseContext(), R.string.no_identify_code);
        } else if (amount <= 0) {
            // No amount tab is selected yet, so there is nothing to redeem.
            return;
        } else {
            // Compares against the displayed text; a shown "500" with amount 1000.0 fails and
            // toasts the no_balance text, then "1000.0", then the unit text.
            double b = Double.parseDouble(balance.getText().toString());

            if (b < amount) {
                LogUtil.showToast(getBaseContext(), getResources().getString(R.string.no_balance) + amount + getResources().getString(R.string.unit));
            } else {
                String url = AppUtil.getBaseUrl(this) + "/api/redeem";
                Map<String, String> params = new HashMap<>();
                String token = "";
                if (login != null && login.getToken() != null) {
                    token = login.getToken();
                }

                params.put("token", token);
                // Concatenating a double always keeps a decimal part, so a 1000 tab sends
                // "1000.0".
                params.put("amount", "" + amount);
                params.put("bank", bankNameStr);
                params.put("card_no", bankNoStr);
                params.put("name", nameStr);
                params.put("mobile", phoneStr);
                params.put("code", codeStr);

                // Code 0 matches the redeem branch of onEvent.
                AccessRequest.doPost(this, url, params, token, 0, eventBus);
                showLoading();
            }
        }
    }

    /**
     * One handler for four views, switched on view id; the rules link opens LoanActivity, passing
     * the rule URL and title as intent extras.
     */
    @OnClick({R.id.Back, R.id.ExchangeCash, R.id.GetCode, R.id.RightContent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.ExchangeCash:
                submitExchange();
                break;
            case R.id.GetCode:
                sendCode();
                break;
            case R.id.RightContent:
                Intent intent = new Intent(this, LoanActivity.class);
                intent.putExtra("Url", AppUtil.getBaseUrl(this) + "/api/withdrawal/rule");
                intent.putExtra("Title", getResources().getString(R.string.balance_rule));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, replies that arrive later are no longer delivered to this finished
        // activity.
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> commonException) {
        hideLoading();
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("LoginActivity 异常：", commonException.getE().toString());
        ExceptionReporter.reportException("ExchangeCashActivity onEvent CommonError 接口编号:" + commonException.getCode() + ",uri=" + commonException.getUri() + ",异常:" + commonException.getE().toString(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> commonResponse) {
        String result = "";
        try {
            hideLoading();
            // The OkHttp body can be read only once, so it is kept as a string for both parsing
            // and the error report. Any exception from here on, including a Gson parse failure or
            // a missing field, lands in the catch block.
            result = commonResponse.getResponse().body().string();
            LogUtil.logDebug("ExchangeCashActivity result===", result);
            switch (commonResponse.getCode()) {
                case 0://赎回
                    CommonResultData<MyIncome> exchangeCashIncome = new Gson().fromJson(result, new ExchangeCashIncomeToken(this).getType());
                    // On "200" the reply's balance and gold replace those in the stored Login and
                    // are saved back, so the next load of LoginInfo sees them.
                    if (exchangeCashIncome.getStatus().getCode().equals("200")) {
                        login.setBalance(exchangeCashIncome.getData().getBalance());
                        login.setGold(exchangeCashIncome.getData().getGold());
                        prefs.setContent(new Gson().toJson(login));
                        LogUtil.showToast(this, R.string.exchange_cash_success);
                        finish();
                    } else if (exchangeCashIncome.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, exchangeCashIncome.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        // Every other status only shows the server's message and leaves the form
                        // open.
                        LogUtil.showToast(getBaseContext(), exchangeCashIncome.getStatus().getMessage());
                    }
                    break;
                case 1://获取验证码
                    CommonResultData<Object> sendCode = new Gson().fromJson(result, new ExchangeCashObjectToken(this).getType());
                    // The message is shown for every status; only "401" also logs out.
                    LogUtil.showToast(getBaseContext(), sendCode.getStatus().getMessage());
                    if (sendCode.getStatus().getCode().equals("401")) {
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
                case 2://计算余额
                    CommonResultData<BalanceResult> exchangeCashBalance = new Gson().fromJson(result, new ExchangeCashBalanceToken(this).getType());
                    // A status that is neither "200" nor "401" leaves the earlier balance values
                    // on screen with no message.
                    if (exchangeCashBalance.getStatus().getCode().equals("200")) {
                        balance.setText(exchangeCashBalance.getData().getBalance());
                        frozenBalance.setText(exchangeCashBalance.getData().getFrozen_balance());
                    } else if (exchangeCashBalance.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, exchangeCashBalance.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }

                    break;
            }
        } catch (Exception e) {
            hideLoading();
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("ExchangeCashActivity onEvent 接口编号：" + commonResponse.getCode() + ",uri=" + commonResponse.getUri() + ",后台返回结果：" + result + ",异常:" + e.toString(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the calls in onResume so the analytics agent records time spent on this page;
        // the start and end calls must stay balanced.
        MobclickAgent.onPageEnd("ExchangeCashActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ExchangeCashActivity");
        MobclickAgent.onResume(this);
    }
}
