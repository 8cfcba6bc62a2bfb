/*
 * Lets the user convert gold into a balance, or a balance into gold, against either the change
 * balance or the activity balance. onCreate loads the stored login and registers this screen on a
 * private EventBus. Choosing a balance type posts a user-info request tagged 0, and choosing a
 * direction sets exchangeType and prefills the amount field. Exchange posts a request tagged 1 and
 * stays disabled until that request fails or is rejected, or until the result screen it opens
 * returns. Both replies arrive in onEvent on the main thread, told apart by their tag.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.braratia.cn.Controller.DecimalInputFilter;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeGoldActivity extends BaseActivity {

    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.Gold)
    TextView gold;
    @BindView(R.id.Balance)
    TextView balance;
    @BindView(R.id.BalanceTip)
    TextView balanceTip;
    @BindView(R.id.Rate)
    TextView rate;
    @BindView(R.id.RateTip)
    TextView rateTip;
    @BindView(R.id.GoldNum)
    EditText goldNum;
    @BindView(R.id.Exchange)
    TextView exchange;
    @BindView(R.id.ExchangeLeft)
    TextView exchangeLeft;
    @BindView(R.id.ExchangeRight)
    TextView exchangeRight;
    @BindView(R.id.GoldNumUnit)
    TextView goldNumUnit;
    @BindView(R.id.RateUnit)
    TextView rateUnit;


    @BindView(R.id.ChangeBalance)
    LinearLayout changeBalance;
    @BindView(R.id.ChangeBalanceTV)
    TextView changeBalanceTV;
    @BindView(R.id.ChangeBalanceIcon)
    TextView changeBalanceIcon;

    @BindView(R.id.ActivityBalance)
    LinearLayout activityBalance;
    @BindView(R.id.ActivityBalanceTV)
    TextView activityBalanceTV;
    @BindView(R.id.ActivityBalanceIcon)
    TextView activityBalanceIcon;
    /**
     * Rate string from the last user-info reply, taken from activity_balance_rate or rate
     * depending on balanceType; null until that reply arrives.
     */
    String exchangeRate;
    /**
     * Also chooses which submit method Exchange runs, and is passed to the result screen.
     */
    int exchangeType = 1; //1表示金币兑余额，2表示余额兑金币

    /**
     * Preferences store named "LoginInfo" holding the login as JSON; it is rewritten after a
     * successful exchange.
     */
    private PrefsStore loginInfoStore;
    /**
     * A private bus rather than the default one, so replies to this screen's requests are
     * delivered only here.
     */
    private EventBus eventBus;
    private Login login;
    private InputMethodManager inputMethodManager;
    /**
     * Last parsed user-info reply; showUserInfo reads it, so it must be set before that call.
     */
    private CommonResultData<BalanceResult> userInfoResult;
    /**
     * From the Index extra: 0 starts on gold-to-balance, while initView selects balance-to-gold
     * only for 1 and showUserInfo does so for any nonzero value.
     */
    private int initialIndex;
    /**
     * Set in onCreate from the ActivityOrChangeBalance extra, the activity balance when none is
     * given.
     */
    private int balanceType = 0; //0表示余额，1表示活动余额
    private boolean showAds = false;

    private void initView(){
        title.setText(getResources().getString(R.string.exchange_gold_tip));
        // Selecting a balance type also reloads user info, so the balances shown always come from
        // a reply for the current type.
        if(balanceType == 0){
            selectChangeBalance();
        }else {
            selectActivityBalance();
        }

        goldNum.setOnTouchListener(new ExchangeGoldTouchListener(ExchangeGoldActivity.this));
        goldNum.addTextChangedListener(new GoldNumTextWatcher(ExchangeGoldActivity.this));
        // Runs before any reply has arrived; if the gold or balance view holds no number yet, the
        // parse inside throws and is caught, and showUserInfo applies the direction again once the
        // data is present.
        if (initialIndex == 0){
            selectLeftExchange();
        }else if (1 == initialIndex){
            selectRightExchange();
        }
    }

    /**
     * Highlights the change-balance tab, sets balanceType to 0 and requests user info; the reply
     * decides which balance and rate are shown.
     */
    private void selectChangeBalance(){
        changeBalanceTV.setTextColor(Color.BLACK);
        changeBalanceIcon.setVisibility(View.VISIBLE);
        activityBalanceTV.setTextColor(getResources().getColor(R.color.hint_color9));
        activityBalanceIcon.setVisibility(View.GONE);
        balanceType = 0;
        loadUserInfo();
    }

    private void selectActivityBalance(){
        changeBalanceTV.setTextColor(getResources().getColor(R.color.hint_color9));
        changeBalanceIcon.setVisibility(View.GONE);
        activityBalanceTV.setTextColor(Color.BLACK);
        activityBalanceIcon.setVisibility(View.VISIBLE);
        balanceType = 1;
        loadUserInfo();
    }

    /**
     * Balance-to-gold submit: rejects empty or zero input with a toast, then posts token, amount,
     * time and signature under tag 1. For example "12.5" with balanceType 1 goes to the
     * activity-balance endpoint as activity_balance=12.5.
     */
    private void submitBalanceExchange(){

        String balanceStr = goldNum.getText().toString();
        if(AppUtil.isEmpty(balanceStr)){
            LogUtil.showToast(this,R.string.exchange_gold_tip13);
            return;
        }
        Double balance = Double.parseDouble(balanceStr);
        // Also catches inputs such as "0.0000", which parse to 0.
        if(balance == 0){
            LogUtil.showToast(this,R.string.exchange_gold_tip14);
            return;
        }

        // Disabled before posting so a second tap cannot send a duplicate request; the reply
        // handlers or onActivityResult turn it back on.
        exchange.setEnabled(false);
        String url;
        Map<String, String> params = new HashMap<>();
        // An empty token is sent when no login is stored.
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        params.put("token", token);
        if(balanceType == 1){
            url = AppUtil.getBaseUrl(this) + "/api/activitybalance/exchange/gold";
            params.put("activity_balance", balanceStr);
        }else {
            url = AppUtil.getBaseUrl(this) + "/api/balance/exchange";
            params.put("balance", balanceStr);
        }
        // One timestamp feeds both the signature and the time parameter, so the two always match.
        String time = AppUtil.getTimestamp();
        params.put("sign", AppUtil.signActivityBalance(this, balanceStr, time,token));
        params.put("time", time);
        AccessRequest.doPost(this, url, params, token, 1, eventBus);
    }



    /**
     * Gold-to-balance submit, with the same checks and tag 1 as the balance path; both endpoints
     * take the amount as gold, and the signature comes from signGoldTime.
     */
    private void submitGoldExchange(){
        String goldStr = goldNum.getText().toString();
        if(AppUtil.isEmpty(goldStr)){
            LogUtil.showToast(this,R.string.exchange_gold_tip12);
            return;
        }
        Double gold = Double.parseDouble(goldStr);
        if(gold == 0){
            LogUtil.showToast(this,R.string.exchange_gold_tip11);
            return;
        }

        exchange.setEnabled(false);
        String url;
        Map<String, String> params = new HashMap<>();
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        params.put("token", token);
        if(balanceType == 1){
            params.put("gold", goldStr);
            url = AppUtil.getBaseUrl(this) + "/api/gold/exchange/activitybalance";
        }else {
            params.put("gold", goldStr);
            url = AppUtil.getBaseUrl(this) + "/api/gold/exchange";
        }
        String time = AppUtil.getTimestamp();
        params.put("sign", AppUtil.signGoldTime(this, goldStr, time,token));
        params.put("time", time);
        AccessRequest.doPost(this, url, params, token, 1, eventBus);
    }

    /**
     * Exchange runs the submit method for the current exchangeType; the tab and direction buttons
     * only change selection and prefill.
     */
    @OnClick({R.id.ChangeBalance,R.id.ActivityBalance,R.id.Exchange,R.id.ExchangeRight,R.id.ExchangeLeft,R.id.Back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.ChangeBalance:
                selectChangeBalance();
                break;
            case R.id.ActivityBalance:
                selectActivityBalance();
                break;
            case R.id.Exchange:
                if(exchangeType == 1){
                    submitGoldExchange();
                }else {
                    submitBalanceExchange();
                }
                break;
            case R.id.ExchangeLeft:
                selectLeftExchange();
                break;

            case R.id.ExchangeRight:
                selectRightExchange();
                break;
        }
    }

    /**
     * Switches to balance-to-gold: restyles both tabs, swaps the unit labels and prefills the
     * shown balance capped at 100, so 56.78 gives "56.78" and 320 gives "100".
     */
    public void selectRightExchange(){
        try {
            exchangeLeft.setTextColor(getResources().getColor(R.color.my_invite_tip));
            exchangeLeft.setBackgroundResource(R.mipmap.exchange_hide);

            exchangeRight.setTextColor(getResources().getColor(R.color.white));
            exchangeRight.setBackgroundResource(R.mipmap.exchange_show);
            rateUnit.setText("金币");
            goldNumUnit.setText("元");
            goldNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//允许输入小数点
            goldNum.setFilters(new InputFilter[]{new DecimalInputFilter(4)});//小数点4位

            // Set before the parses below, so the direction changes even if they throw; a throw
            // skips the prefill and the keyboard hiding.
            exchangeType = 2;
            double tempD = Double.parseDouble(balance.getText().toString());
            // The log line parses exchangeRate too, so a rate that has not arrived yet also ends
            // the method in the catch block.
            LogUtil.logDebug("ExchangeGoldActivity tempD=", tempD+",tempRate="+Double.parseDouble(exchangeRate));
            if (tempD >= 100){
                goldNum.setText("100");
            }else {
                goldNum.setText(balance.getText().toString());
            }
            // Keeps the cursor after the prefilled text.
            goldNum.setSelection(goldNum.getText().length());
            inputMethodManager.hideSoftInputFromWindow(goldNum.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logDebug("ExchangeGoldActivity 异常：", e.toString());
        }

    }

    /**
     * Switches to gold-to-balance: digits only and no decimals, with the shown gold capped at 100
     * as the prefill, so 37 gives "37" and 250 gives "100".
     */
    public void selectLeftExchange(){
        try {
            exchangeLeft.setTextColor(getResources().getColor(R.color.white));
            exchangeLeft.setBackgroundResource(R.mipmap.exchange_show);

            exchangeRight.setTextColor(getResources().getColor(R.color.my_invite_tip));
            exchangeRight.setBackgroundResource(R.mipmap.exchange_hide);
            goldNumUnit.setText("金币");
            rateUnit.setText("元");
            goldNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            goldNum.setFilters(new InputFilter[]{new DecimalInputFilter(0)});
            exchangeType = 1;
            double goldD = Double.parseDouble(gold.getText().toString());
            if (goldD >= 100){
                goldNum.setText("100");
            }else{
                goldNum.setText(gold.getText().toString());
            }
            goldNum.setSelection(goldNum.getText().length());
            inputMethodManager.hideSoftInputFromWindow(goldNum.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 1 and 2 are the requests used to open the share screen after a successful exchange;
     * re-enabling only here keeps Exchange off while that screen is open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            exchange.setEnabled(true);
        } else if (requestCode == 2) {
            exchange.setEnabled(true);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gold);
        ClientApplication.addActivity(this);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.white),true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        // Must be registered before initView, which posts the first request whose reply is
        // delivered on this bus.
        eventBus = new EventBus();
        eventBus.register(this);
        loginInfoStore = new PrefsStore(this, "LoginInfo");
        // login may be null; every request method checks for this and sends an empty token.
        login = new Gson().fromJson(loginInfoStore.getContent(), Login.class);
        inputMethodManager =  (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        initialIndex = getIntent().getIntExtra("Index", 0);
        balanceType = getIntent().getIntExtra("ActivityOrChangeBalance", 1);
        LogUtil.logDebug("ExchangeGoldActivity index==", "" + initialIndex);
        // Called last because it reads balanceType and initialIndex and posts requests through
        // eventBus.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate, so no reply reaches a destroyed screen.
        eventBus.unregister(this);
    }

    /**
     * Posts only the token, tagged 0; onEvent parses the reply into userInfoResult and calls
     * showUserInfo.
     */
    private void loadUserInfo() {
        String url = AppUtil.getBaseUrl(this) + "/api/user/info";

        Map<String, String> params = new HashMap<>();
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        params.put("token", token);
        AccessRequest.doPost(this, url, params, token, 0, eventBus);
    }

    /**
     * Fills gold, balance, rate and tip for the current balanceType, showing "0.00" for any empty
     * value.
     */
    private void showUserInfo(){
         gold.setText(!AppUtil.isEmpty(userInfoResult.getData().getGold()) ? userInfoResult.getData().getGold() : "0.00");

         if(balanceType == 1){
             exchangeRate = userInfoResult.getData().getActivity_balance_rate();
             boolean tempRate = !AppUtil.isEmpty(exchangeRate);
             balance.setText(!AppUtil.isEmpty(userInfoResult.getData().getActivity_balance()) ? userInfoResult.getData().getActivity_balance() : "0.00");
             balanceTip.setText(getResources().getString(R.string.exchange_gold_tip15));
             if (tempRate) {
                 rate.setText(exchangeRate);
             } else {
                 rate.setText("0.00");
             }
             // Prefills only when a rate is known, capped at 100: gold "250" gives "100", gold
             // "37" gives "37".
             if (tempRate) {
                 double tempD = Double.parseDouble(gold.getText().toString());
                 if (tempD >= 100){
                     goldNum.setText("100");
                 }else{
                     goldNum.setText(gold.getText().toString());
                 }
             }
         }else {
             balance.setText(!AppUtil.isEmpty(userInfoResult.getData().getChange_balance()) ? userInfoResult.getData().getChange_balance() : "0.00");
             exchangeRate = userInfoResult.getData().getRate();
             boolean tempRate = !AppUtil.isEmpty(exchangeRate);
             balanceTip.setText(getResources().getString(R.string.my_incom6));
             if (tempRate) {
                 rate.setText(exchangeRate);
             } else {
                 rate.setText("0.00");
             }
             if (tempRate) {
                 double tempD =  Double.parseDouble(gold.getText().toString());
                 if (tempD >= 100){
                     goldNum.setText("100");
                 }else{
                     goldNum.setText(gold.getText().toString());
                 }
             }
         }
        goldNum.requestFocus();
        goldNum.setSelection(goldNum.getText().length());
        String temp = getResources().getString(R.string.exchange_gold_tip10);
        // With rate "0.01" the tip is the resource text plus "1金币=0.01元"; with no rate it ends in
        // "0金币=0元".
        rateTip.setText(!AppUtil.isEmpty(exchangeRate) ? temp + "1金币="+exchangeRate+"元" : temp + "0金币=0元");
        // Reapplies the direction now that the numbers are present, which replaces the prefill
        // above with the value for that direction.
        if (initialIndex == 0){
            selectLeftExchange();
        }else {
            selectRightExchange();
        }
    }

    /**
     * Any failed request re-enables Exchange, shows a network toast and reports the request tag
     * and URI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> event) {
        exchange.setEnabled(true);
        LogUtil.showToast(ExchangeGoldActivity.this,R.string.network_exception);

        LogUtil.logDebug("ExchangeGoldActivity 异常：", event.getE().toString());
        ExceptionReporter.reportException( "ExchangeGoldActivity onEvent CommonError 接口编号:" + event.getCode() + ",uri=" + event.getUri() + ",异常:" + event.getE().toString(), ExchangeGoldActivity.this);

    }

    /**
     * Tag 0 is the user-info reply and tag 1 the exchange reply; any other tag is read and
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> event){
        String result = "";
        try {
            // The body is read once here and kept in result so the catch block can include it in
            // the report.
            result = event.getResponse().body().string();
            LogUtil.logDebug("ExchangeGoldActivity result===", result);
            switch (event.getCode()) {
                case 0:
                    userInfoResult = new Gson().fromJson(result, new BalanceResultType(ExchangeGoldActivity.this).getType());
                    if (userInfoResult.getStatus().getCode().equals("200")) {
                        showUserInfo();
                    } else if (userInfoResult.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(ExchangeGoldActivity.this, userInfoResult.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(ExchangeGoldActivity.this, userInfoResult.getStatus().getMessage());
                    }
                    break;
                case 1:
                    CommonResultData<BalanceResult> exchangeResult = new Gson().fromJson(result, new BalanceResultType(ExchangeGoldActivity.this).getType());
                    if (exchangeResult.getStatus().getCode().equals("200")) {
                        // Stores the new balance and gold in the login and saves it back to
                        // LoginInfo as JSON.
                        login.setBalance(exchangeResult.getData().getBalance());
                        login.setGold(exchangeResult.getData().getGold());
                        loginInfoStore.setContent(new Gson().toJson(login));
                        gold.setText(exchangeResult.getData().getGold());
                        // Shows whichever balance matches the tab the exchange was made from.
                        if(balanceType == 1){
                            balance.setText(exchangeResult.getData().getActivity_balance());
                        }else {
                            balance.setText(exchangeResult.getData().getChange_balance());
                        }
                        // Passes the rate text as Money along with the direction; the request code
                        // equals exchangeType, so onActivityResult re-enables Exchange on return.
                        Intent intent = new Intent(ExchangeGoldActivity.this, ExchangeShareActivity.class);
                        intent.putExtra("Money", rate.getText().toString());
                        intent.putExtra("ExchangeType", exchangeType);
                        if (exchangeType == 1) {
                            startActivityForResult(intent, 1);
                        } else if (exchangeType == 2) {
                            startActivityForResult(intent, 2);
                        }
                        showAds = exchangeResult.getData().isIf_show_ads();
                    } else if (exchangeResult.getStatus().getCode().equals("401")) {
                        exchange.setEnabled(true);
                        LogUtil.showToast(ExchangeGoldActivity.this, exchangeResult.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        exchange.setEnabled(true);
                        LogUtil.showToast(ExchangeGoldActivity.this, exchangeResult.getStatus().getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.logDebug("test 异常：", e.toString());
            // A parse or read failure is treated like a network error, so Exchange is never left
            // disabled.
            exchange.setEnabled(true);
            LogUtil.showToast(ExchangeGoldActivity.this,R.string.network_exception);
            ExceptionReporter.reportException( "ExchangeGoldActivity onEvent 接口编号:" + event.getCode() + ",uri=" + event.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), ExchangeGoldActivity.this);


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume starts.
        MobclickAgent.onPageEnd("ExchangeGoldActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ExchangeGoldActivity");
        MobclickAgent.onResume(this);
    }
}
