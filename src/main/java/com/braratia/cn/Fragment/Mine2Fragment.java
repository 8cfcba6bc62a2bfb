/*
 * Drives the account tab. It shows balances, gold, nickname, avatar, a membership card and a
 * banner carousel, and it routes taps to other screens, sending a guest to the login screen first.
 * Logout, user-info and log-upload requests run on background threads through task objects that
 * receive this fragment. Replies come back as CommonResponse or CommonError events, and the
 * integer code on each reply selects the handling branch. Login state is kept as JSON in the
 * "LoginInfo" preference store: onResume reads it to set loggedIn and request fresh user info, and
 * the code-2 branch writes the fresh values back into it.
 */
package com.braratia.cn.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.braratia.cn.Activity.AddValueActivity;
import com.braratia.cn.Activity.CommonSettingActivity;
import com.braratia.cn.Activity.CustomFeedbackActivity;
import com.braratia.cn.Activity.ExchangeGoldActivity;
import com.braratia.cn.Activity.FeedBackListActivity;
import com.braratia.cn.Activity.LoanActivity;
import com.braratia.cn.Activity.LoginRealActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.MyIncomeActivity;
import com.braratia.cn.Activity.MyTopicActivity;
import com.braratia.cn.Activity.PersonalSettingActivity;
import com.braratia.cn.Activity.TotalBalanceActivity;
import com.braratia.cn.Controller.AppConfig;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.Base64Utils;
import com.braratia.cn.Controller.DialogUtils;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.BalanceResult;
import com.braratia.cn.Model.Banner;
import com.braratia.cn.Model.Banners;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Config;
import com.braratia.cn.Model.GotoClass;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.Member;
import com.braratia.cn.R;
import com.braratia.cn.View.CircleImageView;
import com.braratia.cn.View.LoadingDialog;
import com.braratia.cn.View.RecyclerViewBanner;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Mine2Fragment extends Fragment {
    /**
     * When set, the next request-code-1 activity result or successful code-2 reply clears this
     * flag and switches MainActivity to its home tab, so each setting causes at most one switch.
     */
    public static boolean refreshPending = false;
    /**
     * onActivityResult ignores any result carrying this request code, whatever its result code or
     * data.
     */
    public static int exemptRequestCode=99;

    /**
     * These fields are filled by ButterKnife.bind in onActivityCreated and stay null before that
     * call, so no code may touch them earlier in the lifecycle.
     */
    @BindView(R.id.Gold)
    TextView gold;

    @BindView(R.id.Balance)
    TextView balance;
    @BindView(R.id.Name)
    TextView name;
    @BindView(R.id.MineCard)
    TextView mineCard;
    @BindView(R.id.MemberIcon)
    ImageView memberIcon;
    @BindView(R.id.MemberTip)
    TextView memberTip;
    @BindView(R.id.Photo)
    CircleImageView photo;
    @BindView(R.id.MineFlash)
    ImageView mineFlash;
    /**
     * Holds the view inflated in onCreateView, which runs before onActivityCreated binds the
     * annotated fields against it.
     */
    private View rootView;

    /**
     * Set to the host activity in onActivityCreated. Several methods cast it to MainActivity, so
     * this fragment only works inside that activity.
     */
    Context context;

    /**
     * A private bus instance that this fragment registers on, not the default one. Refresh notices
     * to other components go out through EventBus.getDefault instead.
     */
    EventBus eventBus;

    /**
     * Refreshed from the JPush registration ID in onActivityCreated and again each time gotoLogin
     * runs.
     */
    private String pushDeviceId = "";
    /**
     * The last parsed login record, set by the code-1 reply and rebuilt by the code-2 reply;
     * uploadLog takes its token for the request and the signature.
     */
    private Login loginInfo;
    private PrefsStore loginInfoStore;
    /**
     * Copied from the code-2 balance reply on each successful user-info refresh.
     */
    private String inviterAward = "";

    /**
     * Gates every protected action in this class. onResume sets it from whether stored login JSON
     * exists, login and user-info success set it true, and gotoLogin sets it false.
     */
    public boolean loggedIn = false;

    /**
     * Created lazily on first showLoading and reused afterwards, so at most one loading dialog
     * exists per fragment.
     */
    private AlertDialog loadingDialog;

    private int counter = 0;
    private String emptyText = "";

    /**
     * Allows only one user-info request at a time. loadUserInfo clears it, and it is set true
     * again by the code-2 reply, by any CommonError, or by an exception while handling a code-2
     * reply.
     */
    private boolean infoLoadAllowed = true;

    @BindView(R.id.ActivityBalance)
    TextView activityBalance;

    @BindView(R.id.ChangeBalance)
    TextView changeBalance;

    @BindView(R.id.rv_banner)
    RecyclerViewBanner recyclerViewBanner;

    @BindView(R.id.MineEntry)
    ImageView mineEntry;

    /**
     * Shows the spinner before starting LogoutTask. The spinner is hidden later by the reply
     * branch or by the error handler, not here.
     */
    private void logout(String token) {
        String url = AppUtil.getBaseUrl(context) + "/api/user/logout";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        showLoading();
        new Thread(new LogoutTask(this, url, params, token)).start();
    }

    /**
     * Builds the welcome dialog shown after a first login; the caller passes the reward amount
     * from the stored Login.
     */
    private void showFirstLoginDialog(int prize_money) {
        View view = View.inflate(context, R.layout.dialog_first_login, null);
        // The dialog view takes 99% of each screen dimension, truncated to an int: a
        // 1080-pixel-wide screen gives 1080 × 0.99 = 1069.2, so 1069 pixels.
        view.setLayoutParams(
                new LinearLayout.LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.99F), (int) (getResources().getDisplayMetrics().heightPixels * 0.99F)));
        final Dialog rechargeDialog = DialogUtils.showDialog(context, view, true);
        rechargeDialog.show();

        final ImageView topIV = (ImageView) view.findViewById(R.id.TopIV);
        ImageView closeIV = (ImageView) view.findViewById(R.id.CloseIV);
        final TextView moneyTV = (TextView) view.findViewById(R.id.MoneyTV);
        final LinearLayout moneyTip = (LinearLayout) view.findViewById(R.id.MoneyTip);

        // The money tip stays hidden until the top image is tapped; FirstLoginImageClickListener
        // gets the tip, the text view and the prize so it can reveal the amount.
        moneyTip.setVisibility(View.GONE);
        // Reset on every build, so the count kept by the listeners starts at zero for each dialog.
        dialogShownCount = 0;

        closeIV.setOnClickListener(new CloseDialogListener(this, rechargeDialog));

        topIV.setOnClickListener(new FirstLoginImageClickListener(this, moneyTip, moneyTV, prize_money, topIV, rechargeDialog));
    }

    /**
     * Returns at once while a request is in flight. The flag is cleared before the thread starts,
     * so a second call (for example from a repeated onResume) is dropped until the reply or an
     * error sets it back.
     */
    private void loadUserInfo(String token) {
        if (!infoLoadAllowed) {
            return;
        }
        String url = AppUtil.getBaseUrl(context) + "/api/user/info";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        infoLoadAllowed = false;
        new Thread(new UserInfoTask(this, url, params, token)).start();
    }


    /**
     * Rebuilds the carousel from the banner list held by MainActivity; a null or empty list leaves
     * the carousel as it was.
     */
    private void refreshBanners() {
        ArrayList<Banner> banners = ((MainActivity) context).getBanners();
        if (banners != null && banners.size() > 0) {
            ArrayList<Banners> rvBannerDatas = new ArrayList<>();
            Banners tempBanner;
            // Each Banner becomes a Banners entry in the same order, so the switch and click
            // listeners can find an entry by the carousel's position.
            for (int i = 0; i < banners.size(); i++) {
                tempBanner = new Banners();
                tempBanner.setLink(banners.get(i).getImg());
                tempBanner.setCover(banners.get(i).getUrl());
                rvBannerDatas.add(tempBanner);
            }
            recyclerViewBanner.setAutoPlaying(true);
            recyclerViewBanner.setRvBannerDatas(rvBannerDatas);
            recyclerViewBanner.setOnSwitchRvBannerListener(new BannerSwitchListener(this, rvBannerDatas));

            recyclerViewBanner.setOnRvBannerClickListener(new BannerClickListener(this, rvBannerDatas));
        }
    }

    /**
     * Sends a signed log request. Without a stored token the token is an empty string, and the
     * signature is still built from that empty token and the current timestamp.
     */
    private void uploadLog() {
        String token = "";
        String url = AppUtil.getBaseUrl(context) + "/api/user/log";
        Map<String, String> params = new HashMap<>();
        if (loginInfo != null && loginInfo.getToken() != null) {
            token = loginInfo.getToken();
        }
        params.put("token", token);
        String currentTime = AppUtil.getTimestamp();
        params.put("t", currentTime);
        String sign = AppUtil.signTToken(context, token, currentTime);
        params.put("sign", sign);

        new Thread(new LogUploadTask(this, url, params, token)).start();
    }

    /**
     * This and the following goto methods share one pattern: record an analytics event and open
     * the screen when logged in, otherwise fall through to gotoLogin.
     */
    public void gotoCustomFeedback() {
        if (loggedIn) {
            MobclickAgent.onEvent(context, "CustomFeedback");
            startActivity(new Intent(context, CustomFeedbackActivity.class));
        } else {
            gotoLogin();
        }
    }

    /**
     * Opens the cash-exchange web page in AddValueActivity with "isShow" set; the requestCode
     * argument is not read by this method.
     */
    public void gotoExchangeCash(int requestCode) {
        LogUtil.logDebug("MineFragment gotoExchangeCash", loggedIn + "");
        if (loggedIn) {
            MobclickAgent.onEvent(context, "ExchangeCash");
            String url = AppUtil.getBaseUrl(context) + "/web/cwd";
            Intent intent = new Intent(context, AddValueActivity.class);
            intent.putExtra("Url", url);
            intent.putExtra("isShow", true);
            startActivity(intent);
        } else {
            gotoLogin();
        }
    }

    public void gotoFeedbackList() {
        if (loggedIn) {
            MobclickAgent.onEvent(context, "CustomFeedback");
            startActivity(new Intent(context, FeedBackListActivity.class));
        } else {
            gotoLogin();
        }
    }

    public void gotoPersonalSettings() {
        if (loggedIn) {
            startActivity(new Intent(context, PersonalSettingActivity.class));
        } else {
            gotoLogin();
        }
    }

    public void gotoMyIncome() {
        if (loggedIn) {
            MobclickAgent.onEvent(context, "MyIncome");
            startActivity(new Intent(context, MyIncomeActivity.class));
        } else {
            gotoLogin();
        }
    }


    /**
     * Wipes the stored login JSON so the next onResume sees a logged-out user. It also resets the
     * displayed counters and nickname, then opens the login screen with request code 34, which
     * onActivityResult treats as a finished login.
     */
    public void gotoLogin() {
        loggedIn = false;

        loginInfoStore = new PrefsStore(context, "LoginInfo");
        loginInfoStore.setContent("");
        gold.setText("0");
        balance.setText("0");
        name.setText(getResources().getString(R.string.name));
        activityBalance.setText("0");
        changeBalance.setText("0");
        MobclickAgent.onEvent(context, "Login");
        pushDeviceId = JPushInterface.getRegistrationID(context);

        // Dismisses any spinner left by logout or another request before the login screen covers
        // this one.
        hideLoading();
        startActivityForResult(new Intent(context, LoginRealActivity.class), 34);

    }

    /**
     * The dialog can be closed with back but not by touching outside it; show is skipped when it
     * is already visible.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, R.layout.dialog_loading, -1);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Binding and bus registration happen here because rootView already exists and the host
     * activity is available as context.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        ButterKnife.bind(this, rootView);
        eventBus = new EventBus();
        eventBus.register(this);
        // Balance and member card start at zero before any user-info reply arrives.
        balance.setText("0");

        pushDeviceId = JPushInterface.getRegistrationID(getActivity());
        LogUtil.logDebug("PushMessageReceiver MineFragment DeviceId=", pushDeviceId);
        mineCard.setText(String.format(getResources().getString(R.string.member), "0"));

    }

    /**
     * Request code 1 only triggers the pending home-tab switch, code 2 does nothing, code 34 marks
     * a finished login, and code 3 carries the settings screen's outcome.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logDebug("Mine2Fragment ", "requestCode=" + requestCode);
        if (requestCode != exemptRequestCode) {
            if (requestCode == 1) {
                if (refreshPending) {
                    refreshPending = false;
                    ((MainActivity) context).showHomeTab();
                }
            } else if (requestCode != 2) {
                // After login the stored JSON is read back; when its is_new equals 1, the
                // first-login dialog is shown with that record's prize_money.
                if (requestCode == 34) {
                    LogUtil.logDebug("Mine2Fragment login 0x22 数据测试：", String.valueOf(loginInfo != null));
                    loggedIn = true;
                    EventBus.getDefault().post(new GotoClass.refreshNewsCategory());
                    loginInfoStore = new PrefsStore(context, "LoginInfo");
                    String content = loginInfoStore.getContent();
                    if (!AppUtil.isEmpty(content)) {
                        loggedIn = true;
                        Login login = new Gson().fromJson(content, Login.class);
                        if (1 == login.getIs_new()) {
                            showFirstLoginDialog(login.getPrize_money());
                        }
                    }
                } else if (requestCode == 3 && resultCode == 48) {
                    String token = "";
                    if (data != null) {
                        token = data.getStringExtra("Token");
                    }
                    logout(token);
                } else if (requestCode == 3 && resultCode == 49) {
                    gotoLogin();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine2, container, false);

        return rootView;
    }


    /**
     * Unregisters from the same private bus registered in onActivityCreated, so the pair stays
     * balanced over the fragment's life.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }


    /**
     * One click handler for every view listed in the annotation; the switch dispatches on the
     * tapped view's ID.
     */
    @OnClick({2131296417, 2131296418, 2131296324, 2131296462, 2131296381, 2131296382, 2131296329, 2131296449,
            2131296427, 2131296448, 2131296266, 2131296539, 2131296275, 2131296358, 2131296505, 2131296260, 2131296296,
            2131296398, 2131296399, 2131296416, 2131296423})
    public void onEvent(View view) {
        String url;
        Intent intent;
        switch (view.getId()) {
            // The invite page opens only when the stored ParamsConfig JSON parses and its wi value
            // is non-empty; otherwise the tap does nothing beyond the analytics event.
            case R.id.InviteFriend:
            case R.id.InviteFriend1:
                MobclickAgent.onEvent(context, "InviteFriend");
                PrefsStore paramsStore = new PrefsStore(context, "ParamsConfig");
                Config config = new Gson().fromJson(paramsStore.getContent(), Config.class);
                if (config != null && !AppUtil.isEmpty(config.getWi())) {
                    url = AppUtil.getBaseUrl(context) + "/web/cinvite";
                    intent = new Intent(context, AddValueActivity.class);
                    intent.putExtra("Url", url);
                    startActivity(intent);
                }
                break;
            case R.id.PrivateProtocol:
                MobclickAgent.onEvent(context, "PrivateProtocol");
                intent = new Intent(context, LoanActivity.class);
                intent.putExtra("Url", AppUtil.getBaseUrl(context) + "/api/agreement");
                intent.putExtra("Title", getResources().getString(R.string.login_protocol2));
                startActivity(intent);
                break;
            // The page path is not fixed: the config's wr value is Base64-decoded and appended to
            // the base URL.
            case R.id.AddValue:
                if (loggedIn) {
                    MobclickAgent.onEvent(context, "AddValue");
                    paramsStore = new PrefsStore(context, "ParamsConfig");
                    config = new Gson().fromJson(paramsStore.getContent(), Config.class);
                    if (config != null && !AppUtil.isEmpty(config.getWr())) {
                        url = AppUtil.getBaseUrl(context) + Base64Utils.decodeBase64(config.getWr(), context);
                        intent = new Intent(context, AddValueActivity.class);
                        intent.putExtra("Url", url);
                        intent.putExtra("isShow", true);
                        startActivity(intent);
                    }
                } else {
                    gotoLogin();
                }
                break;
            // Opened with request code 3, so onActivityResult can react to result 48 (logout) or
            // 49 (login).
            case R.id.SettingRlayout:
                startActivityForResult(new Intent(context, CommonSettingActivity.class), 3);
                break;

            case R.id.Name:
            case R.id.Photo:
                gotoPersonalSettings();
                break;

            // The gold, activity-balance and change-balance rows open the same income screen with
            // Type set to 0, 2 and 1 respectively.
            case R.id.GoldLLayout:
                if (loggedIn) {
                    intent = new Intent(context, MyIncomeActivity.class);
                    intent.putExtra("Type", 0);
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
                break;

            case R.id.ActivityBalanceLLayout:
                if (loggedIn) {
                    intent = new Intent(context, MyIncomeActivity.class);
                    intent.putExtra("Type", 2);
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
                break;

            case R.id.ChangeBalanceLLayout:
                if (loggedIn) {
                    intent = new Intent(context, MyIncomeActivity.class);
                    intent.putExtra("Type", 1);
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
                break;

            case R.id.MyFocusRlayout:
                if (loggedIn) {
                    url = AppUtil.getBaseUrl(context) + "/web/my-follow";
                    intent = new Intent(context, AddValueActivity.class);
                    intent.putExtra("Url", url);
                    intent.putExtra("isShow", true);
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
                break;
            case R.id.MyTopicRlayout:
                if (loggedIn) {
                    startActivity(new Intent(context, MyTopicActivity.class));
                } else {
                    gotoLogin();
                }
                break;
            case R.id.PhoneRlayout:
                gotoCustomFeedback();
                break;
            case R.id.ExchangeCash:
                gotoExchangeCash(0);
                break;
            case R.id.ExchangeGold:
                if (loggedIn) {
                    MobclickAgent.onEvent(context, "ExchangeGold");
                    startActivity(new Intent(context, ExchangeGoldActivity.class));
                } else {
                    gotoLogin();
                }
                break;


            case R.id.MyIncome:
            case R.id.MyIncome1:
                gotoMyIncome();
                break;

            // Unlike most rows, the member center needs no login, but it does require a non-empty
            // wr value in the stored config even though its URL is fixed.
            case R.id.MemberRLayout:
                MobclickAgent.onEvent(context, "MemberCenter");
                paramsStore = new PrefsStore(context, "ParamsConfig");
                config = new Gson().fromJson(paramsStore.getContent(), Config.class);
                if (config != null && !AppUtil.isEmpty(config.getWr())) {
                    url = AppUtil.getBaseUrl(context) + "/web/vip-center";
                    intent = new Intent(context, AddValueActivity.class);
                    intent.putExtra("Url", url);
                    intent.putExtra("isShow", true);
                    intent.putExtra("TitltFlag", true);
                    startActivity(intent);
                }
                break;

            // Passes the currently displayed texts, so the totals screen shows whatever the last
            // user-info reply set, or "0".
            case R.id.TotalLLayout:
                if (loggedIn) {
                    MobclickAgent.onEvent(context, "TotalBalance");
                    intent = new Intent(context, TotalBalanceActivity.class);
                    intent.putExtra("ActivityBalance", activityBalance.getText().toString());
                    intent.putExtra("ChangeBalance", changeBalance.getText().toString());
                    intent.putExtra("TotalBalance", balance.getText().toString());
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
                break;

        }
    }


    /**
     * Any failed request hides the spinner and re-enables user-info loading, so a later onResume
     * can retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> event) {
        hideLoading();
        infoLoadAllowed = true;
        LogUtil.showToast(context, R.string.network_exception);
        LogUtil.logDebug("LoginActivity 异常：", event.getE().toString());
        ExceptionReporter.reportException("MineFragment onEvent CommonError 接口编号：" + event.getCode() + ",uri=" + event.getUri() + ",异常:" + event.getE().toString(), getActivity());
    }


    /**
     * The response body is read once into result, and every branch parses that same string; the
     * event code picks the model type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<okhttp3.Response> event) {
        String result = "";
        try {
            result = event.getResponse().body().string();

            LogUtil.logDebug("MineFragment code===", event.getCode() + ",result=" + result);
            CommonResultData response;
            switch (event.getCode()) {
                // Code 0 clears the stored login and the display, then calls gotoLogin, which
                // clears the same state again and opens the login screen.
                case 0:
                    hideLoading();
                    response = new Gson().fromJson(result, new CommonResultType(this).getType());

                    loginInfoStore.setContent("");
                    gold.setText("0");
                    balance.setText("0");
                    name.setText(getResources().getString(R.string.name));
                    Glide.with(context).load("").skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.default_photo).dontAnimate().into(photo);
                    activityBalance.setText("0");
                    changeBalance.setText("0");
                    gotoLogin();
                    break;
                // Code 1 compares the status code as the string "200". On success the record is
                // flagged as logged in and stored, then user info is requested and a category
                // refresh is posted.
                case 1:
                    response = new Gson().fromJson(result, new LoginResultType(this).getType());
                    if (response.getStatus().getCode().equals("200")) {
                        ((Login) response.getData()).setLogin(true);
                        loginInfoStore = new PrefsStore(context, "LoginInfo");
                        loginInfoStore.setContent(new Gson().toJson(response.getData()));
                        loginInfo = ((Login) response.getData());
                        loggedIn = true;
                        loadUserInfo(loginInfo.getToken());
                        EventBus.getDefault().post(new GotoClass.refreshNewsCategory());

                        // Merges three login fields into the stored ParamsConfig, starting from a
                        // new Config when nothing is stored yet, so other keys in an existing
                        // config are kept.
                        PrefsStore paramsStore = new PrefsStore(context, "ParamsConfig");
                        String content = paramsStore.getContent();
                        Config config;
                        if (!AppUtil.isEmpty(content)) {
                            config = new Gson().fromJson(content, Config.class);
                        } else {
                            config = new Config();
                        }
                        config.setIs_perfect(((Login) response.getData()).getIs_perfect());
                        config.setPersonal_url(((Login) response.getData()).getPersonal_url());
                        config.setNewbie_task_reward(((Login) response.getData()).getNewbie_task_reward());
                        paramsStore.setContent(new Gson().toJson(config));
                    } else {
                        hideLoading();
                        LogUtil.showToast(context, response.getStatus().getMessage());
                    }
                    break;
                // Code 2 re-enables loading first, so later refreshes can run even if this reply
                // carries an error status.
                case 2:
                    hideLoading();
                    infoLoadAllowed = true;
                    response = new Gson().fromJson(result, new BalanceResultType(this).getType());

                    if (response.getStatus().getCode().equals("200")) {
                        loggedIn = true;
                        balance.setText(((BalanceResult) (response.getData())).getTotal_balance());
                        gold.setText(((BalanceResult) (response.getData())).getGold());
                        inviterAward = ((BalanceResult) (response.getData())).getInviter_award();
                        activityBalance.setText(((BalanceResult) (response.getData())).getActivity_balance());
                        changeBalance.setText(((BalanceResult) (response.getData())).getChange_balance());
                        // Re-reads the stored login so the token and other stored fields survive;
                        // only the balance and profile fields from the reply overwrite it before
                        // saving.
                        loginInfoStore = new PrefsStore(context, "LoginInfo");
                        String loginInfoContent = loginInfoStore.getContent();
                        if (!AppUtil.isEmpty(loginInfoContent)) {
                            loginInfo = new Gson().fromJson(loginInfoContent, Login.class);
                        } else {
                            loginInfo = new Login();
                        }
                        loginInfo.setBalance(((BalanceResult) (response.getData())).getTotal_balance());
                        loginInfo.setGold(((BalanceResult) (response.getData())).getGold());
                        loginInfo.setActivityBalance(((BalanceResult) (response.getData())).getActivity_balance());
                        loginInfo.setChangeBalance(((BalanceResult) (response.getData())).getChange_balance());
                        loginInfo.setAvatar(((BalanceResult) (response.getData())).getAvatar());
                        loginInfo.setMobile(((BalanceResult) (response.getData())).getMobile());
                        loginInfo.setNickname(((BalanceResult) (response.getData())).getUsername());
                        String content = new Gson().toJson(loginInfo);
                        LogUtil.logDebug("MineFragment 2 tempContent===", ",test头像:" + loginInfo.getAvatar());
                        loginInfoStore.setContent(content);
                        // An empty avatar falls back to the default image instead of a Glide load.
                        if (!AppUtil.isEmpty(loginInfo.getAvatar())) {
                            LogUtil.logDebug("Mine2Fragment 头像测试", " Test1111 avatar=" + loginInfo.getAvatar());
                            Glide.with(context).load(loginInfo.getAvatar()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.default_photo).dontAnimate().into(photo);
                        } else {
                            photo.setImageResource(R.mipmap.default_photo);
                        }

                        if (!AppUtil.isEmpty(((BalanceResult) (response.getData())).getUsername())) {
                            name.setText(((BalanceResult) (response.getData())).getUsername());
                        } else {
                            name.setText(getResources().getString(R.string.name));
                        }

                        // A pending home-tab switch is done here once fresh account data has
                        // arrived.
                        if (refreshPending) {
                            refreshPending = false;
                            ((MainActivity) context).showHomeTab();
                        }

                        // The log upload runs only when EmulatorDetectUtil reports an emulator,
                        // after each successful user-info reply.
                        if (EmulatorDetectUtil.isEmulator()) {
                            uploadLog();
                        }
                    }


                    break;
                // Code 3 stores a boolean in the shared AppConfig.showGoldCoin and then has
                // MainActivity update its title to match.
                case 3:
                    hideLoading();
                    response = new Gson().fromJson(result, new BooleanResultType(this).getType());
                    if (response.getStatus().getCode().equals("200")) {
                        AppConfig.showGoldCoin = (Boolean) response.getData();
                        ((MainActivity) context).updateWorkOrderTitle();
                    }
                    break;
                // Code 4 only parses the reply; no view or state changes follow.
                case 4:
                    hideLoading();
                    response = new Gson().fromJson(result, new CommonResultType(this).getType());
                    break;
                // Code 5 picks the VIP icon from whether is_vip equals the string "1", and fills
                // the member card with the vip_bonus value.
                case 5:
                    hideLoading();
                    response = new Gson().fromJson(result, new MemberResultType(this).getType());
                    if (response.getStatus().getCode().equals("200")) {
                        if (((Member) response.getData()).getIs_vip().equals("1")) {
                            memberIcon.setBackgroundResource(R.mipmap.yes_vip);
                        } else {
                            memberIcon.setBackgroundResource(R.mipmap.no_vip);
                        }
                        memberTip.setText(((Member) response.getData()).getVip_info());
                        mineCard.setText(String.format(getResources().getString(R.string.member), ((Member) response.getData()).getVip_bonus()));
                    }
                    break;
            }
        } catch (Exception t) {
            hideLoading();
            if (event.getCode() == 2) {
                infoLoadAllowed = true;
            }
            LogUtil.logDebug("test 异常：", t.toString());
            ExceptionReporter.reportException("MineFragment onEvent 接口编号：" + event.getCode() + ",uri=" + event.getUri() + ",后台返回结果:" + result + ",异常:" + t.toString(), getActivity());
        }
    }


    /**
     * Banners are rebuilt each time the tab becomes visible, picking up any list MainActivity has
     * loaded meanwhile.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String deviceId = JPushInterface.getRegistrationID(context);
        LogUtil.logDebug("MineFragment onHiddenChanged hidden=" + hidden + ",JPush deviceId==", deviceId);
        if (!hidden) {
            refreshBanners();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Decides the login state from stored JSON on every resume. With content present, a refresh is
     * requested; with none, the counters, name and avatar are reset.
     */
    @Override
    public void onResume() {
        super.onResume();
        loginInfoStore = new PrefsStore(context, "LoginInfo");

        String loginInfoContent = loginInfoStore.getContent();

        if (!AppUtil.isEmpty(loginInfoContent)) {
            loggedIn = true;
            Login login = new Gson().fromJson(loginInfoContent, Login.class);
            LogUtil.logDebug("MineFragment avatar====", login.getAvatar());
            // A stored record without a token triggers no request, so the displayed values stay as
            // they were.
            if (login != null && login.getToken() != null) {
                loadUserInfo(login.getToken());
            }
        } else {
            loggedIn = false;
            gold.setText("0");
            balance.setText("0");
            name.setText(getResources().getString(R.string.name));
            activityBalance.setText("0");
            changeBalance.setText("0");
            Glide.with(context).load("").skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.default_photo).dontAnimate().into(photo);
        }


    }

    /**
     * Reset to zero in showFirstLoginDialog each time the dialog is built.
     */
    int dialogShownCount = 0;


}
