package com.braratia.cn.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.braratia.cn.Activity.CustomFeedbackActivity;
import com.braratia.cn.Activity.ExchangeCash2Activity;
import com.braratia.cn.Activity.ExchangeGoldActivity;
import com.braratia.cn.Activity.IncomeRankingActivity;
import com.braratia.cn.Activity.InviteFriendsActivity;
import com.braratia.cn.Activity.LoanActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.MessageCenterActivity;
import com.braratia.cn.Activity.MyIncomeActivity;
import com.braratia.cn.Activity.PersonalInfoActivity;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppConfig;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.DialogUtils;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.BalanceResult;
import com.braratia.cn.Model.Banners;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.IfLogin;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.NoticeStatus;
import com.braratia.cn.R;
import com.braratia.cn.View.CircleImageView;
import com.braratia.cn.View.LoadingDialog;
import com.braratia.cn.View.RecyclerViewBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment {
    public static boolean shouldRefreshMain = false;
    public static int loginRequestCode = 99;

    @BindView(R.id.Name)
    TextView name;
    @BindView(R.id.Balance)
    TextView balance;
    @BindView(R.id.Gold)
    TextView gold;
    @BindView(R.id.Quit)
    TextView quit;
    @BindView(R.id.MessageRed)
    ImageView messageRed;
    @BindView(R.id.rv_banner)
    RecyclerViewBanner recyclerViewBanner;
    @BindView(R.id.Photo)
    CircleImageView photo;
    private View rootView;
    private EventBus eventBus;
    private PrefsStore loginStorage;
    private Login loginInfo;
    private AlertDialog loadingDialog;
    String deviceId = "";
    private String inviterAward = "";

    public boolean isLoggedIn = false;

    private void fetchUserInfo(String token) {
        String url = AppUtil.getBaseUrl(getActivity()) + "/api/user/info";
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        AccessRequest.doPost(getActivity(), url, params, token, 2, eventBus);
    }

    /**
     * The nonce is sent both as the "token" parameter and as the request token. deviceId stays
     * empty until onCreateView or clearLoginState fills it.
     */
    final void facebookLogin(String accountId, String mobile, String nonce, String sign) {
        String url = AppUtil.getBaseUrl(getActivity()) + "/api/facebook/login";
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountId", accountId);
        params.put("mobile", mobile);
        params.put("deviceId", deviceId);
        params.put("token", nonce);
        params.put("sign", sign);
        showLoading();
        AccessRequest.doPost(getActivity(), url, params, nonce, 1, eventBus);
    }

    private void logout() {
        // Disabled so repeat taps send no second logout. Both the logout reply (case 0) and the
        // error handler enable it again.
        quit.setEnabled(false);
        String url = AppUtil.getBaseUrl(getActivity()) + "/api/user/logout";
        Map<String, String> params = new HashMap<String, String>();
        String token = "";
        if (loginInfo != null && loginInfo.getToken() != null) {
            token = loginInfo.getToken();
        }
        params.put("token", token);
        AccessRequest.doPost(getActivity(), url, params, token, 0, eventBus);
    }

    //判断是否有未读消息
    private void checkUnreadNotifications() {
        String url = AppUtil.getBaseUrl(getActivity()) + "/api/check/notification/isread";
        Map<String, String> params = new HashMap<String, String>();
        loginStorage = new PrefsStore(getActivity(), "LoginInfo");
        String content = loginStorage.getContent();
        // With no stored login, the request is still sent, with an empty token.
        String token = "";
        if (!AppUtil.isEmpty(content)) {
            Login login = new Gson().fromJson(content, Login.class);
            token = login.getToken();
            params.put("token", token);
        } else {
            params.put("token", "");
        }
        AccessRequest.doPost(getActivity(), url, params, token, 4, eventBus);
    }

    //联系信息反馈
    public void gotoCustomFeedback() {
        if (isLoggedIn) {
            MobclickAgent.onEvent(getActivity(), "CustomFeedback");
            startActivity(new Intent(getActivity(), CustomFeedbackActivity.class));
        } else {
            clearLoginState();
        }
    }

    //跳转到消息中心
    public void gotoMessageCenter(int tab) {
        Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
        intent.putExtra("Index", tab);
        startActivityForResult(intent, 2);
    }

    //切换帮助环境
    int helpType = 0;

    public void showHelpTypeDialog() {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_select_ip, null);
        Dialog dialog = DialogUtils.showDialog(getActivity(), dialogView, true);
        dialog.show();
        Window window = dialog.getWindow();
        helpType = 0;
        WindowManager.LayoutParams lp = window.getAttributes();
        // 80% of the screen width, so a 1080 px screen gives an 864 px dialog.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(lp);

        RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.HelpType);
        radioGroup.setOnCheckedChangeListener(new MineFragmentRadioListener(this));

        dialogView.findViewById(R.id.OK).setOnClickListener(new MineFragmentServerSwitchListener(this, dialog));
        dialogView.findViewById(R.id.Cancel).setOnClickListener(new CloseDialogListener(this, dialog));
    }

    //去兑换现金
    public void gotoExchangeCash(int tab) {
        LogUtil.logDebug("MineFragment gotoExchangeCash", isLoggedIn + "");
        if (isLoggedIn) {
            MobclickAgent.onEvent(getActivity(), "ExchangeCash");
            Intent intent = new Intent(getActivity(), ExchangeCash2Activity.class);
            intent.putExtra("Index", tab);
            startActivity(intent);
        } else {
            clearLoginState();
        }
    }


    //个人信息
    public void gotoPersonalInfo() {
        if (isLoggedIn) {
            // The personal URL comes from the "IfLogin" store, not from "LoginInfo". If that store
            // has no URL, the tap does nothing.
            String content = new PrefsStore(getActivity(), "IfLogin").getContent();
            IfLogin model = new Gson().fromJson(content, IfLogin.class);
            if (model != null) {
                if (!AppUtil.isEmpty(model.getPersonal_url())) {
                    Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                    intent.putExtra("Url", model.getPersonal_url());
                    startActivity(intent);
                }
            }
        } else {
            clearLoginState();
        }
    }

    //我的收入
    public void gotoMyIncome() {
        if (isLoggedIn) {
            MobclickAgent.onEvent(getActivity(), "MyIncome");
            Intent intent = new Intent(getActivity(), MyIncomeActivity.class);
            startActivity(intent);
        } else {
            clearLoginState();
        }
    }

    //清除登陆状态
    public void clearLoginState() {

        isLoggedIn = false;
        quit.setVisibility(View.INVISIBLE);
        loginStorage = new PrefsStore(getActivity(), "LoginInfo");
        loginStorage.setContent("");
        gold.setText("0");
        balance.setText(getResources().getString(R.string.unit_) + "0");
        name.setText(getResources().getString(R.string.name));
        photo.setBackgroundResource(R.mipmap.photo);
        MobclickAgent.onEvent(getActivity(), "Login");
        deviceId = JPushInterface.getRegistrationID(getActivity());
    }

    public void showLoading() {
        // One dialog is created lazily and reused. The back key can cancel it, but a touch outside
        // cannot.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), R.layout.dialog_loading, -1);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 (loginRequestCode) is deliberately ignored here.
        if (requestCode == loginRequestCode) {

        } else {
            if (requestCode == 1) {
                if (shouldRefreshMain) {
                    shouldRefreshMain = false;
                    ((MainActivity) getActivity()).showHomeTab();
                }
            } else if (requestCode == 2) {   //刷新消息红点
                checkUnreadNotifications();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binds the annotated views and the click handlers. Every view field below is null before
        // this line, so no view may be touched earlier.
        ButterKnife.bind(this, rootView);
        // A private bus, not the default one. Only the requests this fragment passes it to post
        // replies here, so the codes 0 to 4 below cannot clash with other screens.
        eventBus = new EventBus();
        eventBus.register(this);
        balance.setText(getResources().getString(R.string.unit_) + "0");
        deviceId = JPushInterface.getRegistrationID(getActivity());
        LogUtil.logDebug("PushMessageReceiver MineFragment DeviceId=", deviceId);
        photo.setBackgroundResource(R.mipmap.photo);
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register() in onCreateView.
        eventBus.unregister(this);
    }

    @OnClick({R.id.Quit, R.id.Photo, R.id.Name, R.id.MyIncome, R.id.IncomRanking, R.id.ExchangeCash, R.id.ExchangeGold, R.id.InviteFriend, R.id.PrivateProtocol, R.id.Message, R.id.PhoneRlayout, R.id.TempLogin})
    public void onEvent(View v) {
        switch (v.getId()) {
            case R.id.Quit: {
                MobclickAgent.onEvent(getActivity(), "Quit");
                logout();
                break;
            }
            case R.id.Photo:
            case R.id.Name: {
                gotoPersonalInfo();
                break;
            }
            case R.id.MyIncome: {
                gotoMyIncome();
                break;
            }
            case R.id.IncomRanking: {
                if (isLoggedIn) {
                    MobclickAgent.onEvent(getActivity(), "IncomRanking");
                    startActivity(new Intent(getActivity(), IncomeRankingActivity.class));
                } else {
                    clearLoginState();
                }
                break;
            }
            case R.id.ExchangeCash: {
                gotoExchangeCash(0);
                break;
            }
            case R.id.PrivateProtocol: {
                MobclickAgent.onEvent(getActivity(), "PrivateProtocol");
                Intent intent = new Intent(getActivity(), LoanActivity.class);
                intent.putExtra("Url", AppUtil.getBaseUrl(getActivity()) + "/api/agreement");
                intent.putExtra("Title", getResources().getString(R.string.login_protocol2));
                startActivity(intent);

                break;
            }
            case R.id.InviteFriend: {
                if (isLoggedIn) {
                    MobclickAgent.onEvent(getActivity(), "InviteFriend");
                    Intent intent = new Intent(getActivity(), InviteFriendsActivity.class);
                    intent.putExtra("InviterAward", inviterAward);
                    startActivity(intent);
                } else {
                    clearLoginState();
                }
                break;
            }
            case R.id.ExchangeGold: {
                if (isLoggedIn) {
                    MobclickAgent.onEvent(getActivity(), "ExchangeGold");
                    startActivity(new Intent(getActivity(), ExchangeGoldActivity.class));
                } else {
                    clearLoginState();
                }
                break;
            }
            case R.id.Message:
                if (isLoggedIn) {
                    MobclickAgent.onEvent(getActivity(), "MessageCenter");
                    gotoMessageCenter(0);
                } else {
                    clearLoginState();
                }
                break;
            case R.id.PhoneRlayout:
                gotoCustomFeedback();
                break;
            case R.id.TempLogin:
                showHelpTypeDialog();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        // Enabled again because logout() disables it and may have failed.
        quit.setEnabled(true);
        hideLoading();
        LogUtil.showToast(getActivity(), R.string.network_exception);
        LogUtil.logDebug("LoginActivity 异常：", error.getE().toString());
        ExceptionReporter.reportException("MineFragment onEvent CommonError " + "接口编号：" + error.getCode() + ",异常:" + error.getE().toString(), getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> result) {
        String content = "";
        try {
            // The body is read once, before the switch, so that the catch block can report the raw
            // server text even when parsing fails.
            content = result.getResponse().body().string();
            LogUtil.logDebug("MineFragment code===", String.valueOf(result.getCode()));
            // The code is the int passed as the last-but-one argument to AccessRequest.doPost. 0
            // is logout, 1 is Facebook login, 2 is user info, 3 is the work-order flag and 4 is
            // the unread and ads check.
            switch (result.getCode()) {
                case 0: {
                    quit.setEnabled(true);
                    CommonResultData data = new Gson().fromJson(content, new LoginResultType(this).getType());
                    if (data.getStatus().getCode().equals("200")) {
                        loginStorage.setContent("");
                        gold.setText("0");
                        balance.setText(getResources().getString(R.string.unit_) + "0");
                        name.setText(getResources().getString(R.string.name));
                        photo.setBackgroundResource(R.mipmap.photo);
                        clearLoginState();
                    }
                    break;
                }
                case 1:
                    CommonResultData data = new Gson().fromJson(content, new LoginResultType(this).getType());
                    // On success the loading dialog stays up. It is hidden when the user-info
                    // reply (case 2) or an error arrives. On failure it is hidden here, and the
                    // server's message is shown.
                    if (data.getStatus().getCode().equals("200")) {
                        ((Login) data.getData()).setLogin(true);
                        loginStorage = new PrefsStore(getActivity(), "LoginInfo");
                        // The login JSON is persisted first. onResume and checkUnreadNotifications
                        // treat any non-empty stored value as "logged in".
                        loginStorage.setContent(new Gson().toJson(data.getData()));
                        quit.setVisibility(View.VISIBLE);
                        loginInfo = (Login) data.getData();
                        isLoggedIn = true;
                        fetchUserInfo(loginInfo.getToken());   // 获取个人信息,更新昵称和头像
                    } else {
                        hideLoading();
                        LogUtil.showToast(getActivity(), data.getStatus().getMessage());
                    }
                    break;
                case 2: {
                    hideLoading();
                    CommonResultData<BalanceResult> balanceResult = new Gson().fromJson(content, new BalanceResultType(this).getType());
                    if (balanceResult.getStatus().getCode().equals("200")) {
                        balance.setText(getResources().getString(R.string.unit_) + balanceResult.getData().getTotal_balance());
                        gold.setText(balanceResult.getData().getGold());
                        inviterAward = balanceResult.getData().getInviter_award();

                        //刷新头像和昵称
                        loginStorage = new PrefsStore(getActivity(), "LoginInfo");
                        String loginJson = loginStorage.getContent();
                        loginInfo = new Gson().fromJson(loginJson, Login.class);
                        loginInfo.setAvatar(balanceResult.getData().getAvatar());
                        loginInfo.setMobile(balanceResult.getData().getMobile());
                        loginInfo.setNickname(balanceResult.getData().getNickname());
                        String tempContent = new Gson().toJson(loginInfo);
                        loginStorage.setContent(tempContent);

                        if (!AppUtil.isEmpty(loginInfo.getAvatar())) {
                            // Both caches are skipped so that a new avatar served from an
                            // unchanged URL is fetched again. onResume allows the memory cache.
                            Glide.with(getActivity()).load(loginInfo.getAvatar()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.photo).dontAnimate().into(photo);
                        }
                        if (!AppUtil.isEmpty(balanceResult.getData().getNickname())) {
                            name.setText(balanceResult.getData().getNickname());
                        } else {
                            name.setText(loginInfo.getUsername());
                        }
                        // shouldRefreshMain is static and consumed once, either here or in
                        // onActivityResult.
                        if (shouldRefreshMain) {
                            shouldRefreshMain = false;
                            ((MainActivity) getActivity()).showHomeTab();
                        }
                    }

                    break;
                }
                case 3: {
                    hideLoading();
                    CommonResultData data3 = new Gson().fromJson(content, new BooleanResultType(this).getType());
                    if (data3.getStatus().getCode().equals("200")) {
                        // A global flag. MainActivity reads it when updateWorkOrderTitle runs.
                        AppConfig.showGoldCoin = ((Boolean) data3.getData());
                        ((MainActivity) getActivity()).updateWorkOrderTitle();
                    }
                    break;
                }
                case 4:   // 是否有新消息
                {
                    hideLoading();
                    CommonResultData<NoticeStatus> noticeResult = new Gson().fromJson(content, new MineFragmentNoticeStatusType(this).getType());
                    if (noticeResult.getStatus().getCode().equals("200")) {
                        if (noticeResult.getData().isHasNewNotification()) {
                            messageRed.setVisibility(View.VISIBLE);
                        } else {
                            messageRed.setVisibility(View.GONE);
                        }
                    }
                    // Ads are read whether or not the status code is 200. A null data object
                    // throws, and the catch block handles it.
                    if (noticeResult.getData().getAds() != null && noticeResult.getData().getAds().size() > 0) {
                        final ArrayList<Banners> list = new ArrayList<>();
                        for (int i = 0; i < noticeResult.getData().getAds().size(); i++) {
                            Banners banners = new Banners();
                            banners.setLink(noticeResult.getData().getAds().get(i).getImg());
                            banners.setCover(noticeResult.getData().getAds().get(i).getUrl());
                            list.add(banners);
                        }
                        recyclerViewBanner.setAutoPlaying(true);
                        recyclerViewBanner.setRvBannerDatas(list);
                        recyclerViewBanner.setOnSwitchRvBannerListener(new BannerSwitchListener(this, list));
                        recyclerViewBanner.setOnRvBannerClickListener(new BannerClickListener(this, list));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            hideLoading();
            if (result.getCode() == 0) {
                quit.setEnabled(true);
            }
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("MineFragment onEvent " + "接口编号：" + result.getCode() + ",后台返回结果:" + content + ",异常:" + e.toString(), getActivity());
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Rechecks only when the tab becomes visible, not when it is hidden.
        if (!hidden) {
            checkUnreadNotifications();
        }
        LogUtil.logDebug("MineFragment JPush deviceId==", JPushInterface.getRegistrationID(getActivity()));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Login state is decided only by whether the stored LoginInfo is empty. User info is
        // fetched again on every resume.
        loginStorage = new PrefsStore(getActivity(), "LoginInfo");
        String content = loginStorage.getContent();
        if (!AppUtil.isEmpty(content)) {  // 已经登陆
            isLoggedIn = true;
            quit.setVisibility(View.VISIBLE);
            Login model = new Gson().fromJson(content, Login.class);
            if (!AppUtil.isEmpty(model.getNickname())) {
                name.setText(model.getNickname());
            } else {
                name.setText(model.getUsername());
            }

            LogUtil.logDebug("MineFragment avatar====", model.getAvatar());
            if (!AppUtil.isEmpty(model.getAvatar())) {
                Glide.with(getActivity()).load(model.getAvatar()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.photo).dontAnimate().into(photo);
            } else {
                photo.setBackgroundResource(R.mipmap.photo);
            }
            fetchUserInfo(model.getToken());   // 获取个人信息
        } else {
            isLoggedIn = false;
            quit.setVisibility(View.INVISIBLE);
        }
        ((MainActivity) getActivity()).updateWorkOrderTitle();
        MobclickAgent.onPageStart("MineFragment");
        MobclickAgent.onResume(getActivity());
    }
}
