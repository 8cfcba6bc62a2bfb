package com.braratia.cn.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Activity.ExchangeCash2Activity;
import com.braratia.cn.Activity.ExchangeCashRecordActivity;
import com.braratia.cn.Activity.InviteFriendsActivity;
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
import com.braratia.cn.Model.RedeemRange;
import com.braratia.cn.R;
import com.braratia.cn.View.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Redeems activity balance to a bank card: the twin of ExchangeRecordFragment (which redeems the
 * change balance) with the activity balance shown and checked, and type 2 sent. Replies come back
 * through its own EventBus by request code (0 balance, 2 redeem).
 */
public class ExchangeCashFragment extends Fragment {
    private View rootView;

    @BindView(R.id.One)
    TextView one;

    @BindView(R.id.Two)
    TextView two;

    @BindView(R.id.Thirty)
    TextView thirty;

    @BindView(R.id.BankNo)
    EditText bankNo;

    @BindView(R.id.BankName)
    Spinner bankName;

    @BindView(R.id.Name)
    EditText name;

    @BindView(R.id.Phone)
    EditText phone;

    @BindView(R.id.ExchangeCashCV)
    CardView exchangeCashCV;

    @BindView(R.id.ExchangeCashBtn)
    Button exchangeCashBtn;

    @BindView(R.id.ActivityBalance)
    TextView activityBalance;

    @BindView(R.id.Gold)
    TextView gold;

    private ArrayList<TextView> rangeViews = new ArrayList<>();

    private Login login;

    private AlertDialog loadingDialog;

    private EventBus eventBus;

    /** The activity balance of the last balance reply; a redeem over it is refused here. */
    private String balanceValue = "0";

    String selectedAmount = "0";

    ArrayList<RedeemRange> redeemRanges = new ArrayList<>();

    public ExchangeCashFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exchange_cash, container, false);
        ButterKnife.bind(this, rootView);
        eventBus = new EventBus();
        eventBus.register(this);
        loadLoginInfo();
        loadBalance();
        bankName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                AppUtil.hideKeyboard(getActivity());
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /** Highlights position i (-1: none) and takes its amount. */
    void selectRange(int i) {
        for (int index = 0; index < rangeViews.size(); index++) {
            if (i == index) {
                rangeViews.get(index).setBackgroundResource(R.drawable.yellow_fill_rectangle);
                rangeViews.get(index).setTextColor(getResources().getColor(R.color.white));
                selectedAmount = redeemRanges.get(index).getValue();
            } else {
                rangeViews.get(index).setBackgroundResource(R.drawable.yellow_border_rectangle);
                rangeViews.get(index).setTextColor(getResources().getColor(R.color.yellow));
            }
            rangeViews.get(index).setTag(index);
            rangeViews.get(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectRange((Integer) view.getTag());
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            name.setText("");
            bankNo.setText("");
            phone.setText("");
        }
    }

    private void showInviteDialog(String message) {
        View view = View.inflate(getActivity(), R.layout.dialog_share_friend, null);
        TextView textView = view.findViewById(R.id.tv_hotline_text);
        textView.setText(String.format(getResources().getString(R.string.exchange_cash5), message));
        final Dialog dialog = DialogUtils.showDialog(getActivity(), view, true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.8);
        window.setAttributes(layoutParams);
        view.findViewById(R.id.Invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), InviteFriendsActivity.class));
            }
        });
        view.findViewById(R.id.OK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void loadLoginInfo() {
        login = new Gson().fromJson(new PrefsStore(getActivity(), "LoginInfo").getContent(), Login.class);
    }

    private String token() {
        return login != null && login.getToken() != null ? login.getToken() : "";
    }

    private void loadBalance() {
        String url = AppUtil.getBaseUrl(getActivity()) + "/api/balance/calculate";
        Map<String, String> parameters = new HashMap<>();
        parameters.put("token", token());
        showLoading();
        AccessRequest.doPost(getActivity(), url, parameters, token(), 0, eventBus);
    }

    private void submitRedeem() {
        loadLoginInfo();
        String bankCode = bankNo.getText().toString();
        String bank = bankName.getSelectedItem().toString();
        String receiverName = name.getText().toString();
        String cellPhone = phone.getText().toString();
        if (AppUtil.isEmpty(bankCode)) {
            LogUtil.showToast(getActivity(), R.string.no_bank_code);
        } else if (AppUtil.isEmpty(bank)) {
            LogUtil.showToast(getActivity(), R.string.no_bank_name);
        } else if (AppUtil.isEmpty(receiverName)) {
            LogUtil.showToast(getActivity(), R.string.no_reciever_name);
        } else if (AppUtil.isEmpty(cellPhone)) {
            LogUtil.showToast(getActivity(), R.string.no_phone);
        } else if (Double.parseDouble(balanceValue) < Double.parseDouble(selectedAmount)) {
            LogUtil.showToast(getActivity(), getResources().getString(R.string.no_balance) + " " + selectedAmount + " " + getResources().getString(R.string.unit));
        } else {
            String url = AppUtil.getBaseUrl(getActivity()) + "/api/redeem";
            Map<String, String> parameters = new HashMap<>();
            parameters.put("token", token());
            parameters.put("amount", selectedAmount);
            parameters.put("bank", bank);
            parameters.put("card_no", bankCode);
            parameters.put("name", receiverName);
            parameters.put("mobile", cellPhone);
            parameters.put("type", "2");
            AccessRequest.doPost(getActivity(), url, parameters, token(), 2, eventBus);
            showLoading();
            exchangeCashBtn.setEnabled(false);
            exchangeCashCV.setEnabled(false);
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), R.layout.dialog_loading, -1);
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

    @OnClick({R.id.ExchangeCashCV, R.id.ExchangeCashBtn, R.id.CashRecord})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ExchangeCashCV:
            case R.id.ExchangeCashBtn:
                submitRedeem();
                break;
            case R.id.CashRecord:
                startActivity(new Intent(getActivity(), ExchangeCashRecordActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> commonError) {
        hideLoading();
        exchangeCashBtn.setEnabled(true);
        exchangeCashCV.setEnabled(true);
        LogUtil.showToast(getActivity(), R.string.network_exception);
        ExceptionReporter.reportException("ExchangeCashFragment onEvent 接口编号：" + commonError.getCode() + ",uri=" + commonError.getUri() + ",异常:" + commonError.getE().toString(), getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        String result = "";
        try {
            hideLoading();
            result = response.getResponse().body().string();
            LogUtil.logDebug("ExchangeCashFragment code===", "" + response.getCode() + ",result=" + result);
            switch (response.getCode()) {
                case 0:
                    CommonResultData<BalanceResult> resultData = new Gson().fromJson(result,
                            new TypeToken<CommonResultData<BalanceResult>>() {
                            }.getType());
                    if (resultData.getStatus().getCode().equals("200")) {
                        ((ExchangeCash2Activity) getActivity()).onSearchText(resultData.getData().getInviter_award());
                        balanceValue = resultData.getData().getActivity_balance();
                        gold.setText(resultData.getData().getGold());
                        activityBalance.setText(resultData.getData().getActivity_balance());
                        // A reload after a redeem brings the ranges for the new balance.
                        redeemRanges.clear();
                        redeemRanges.addAll(resultData.getData().getRedeem_range());
                        one.setText(redeemRanges.get(0).getStr());
                        two.setText(redeemRanges.get(1).getStr());
                        thirty.setText(redeemRanges.get(2).getStr());
                        rangeViews.clear();
                        rangeViews.add(one);
                        rangeViews.add(two);
                        rangeViews.add(thirty);
                        selectedAmount = "0";
                        selectRange(-1);
                    } else if (resultData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(getActivity(), resultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
                case 2:
                    exchangeCashBtn.setEnabled(true);
                    exchangeCashCV.setEnabled(true);
                    CommonResultData<String> redeemData = new Gson().fromJson(result,
                            new TypeToken<CommonResultData<String>>() {
                            }.getType());
                    if (redeemData.getStatus().getCode().equals("200")) {
                        LogUtil.showToast(getActivity(), R.string.exchange_cash_success);
                        loadBalance();
                        startActivity(new Intent(getActivity(), ExchangeCashRecordActivity.class));
                    } else if (redeemData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(getActivity(), redeemData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else if (redeemData.getStatus().getCode().equals("536")) {
                        showInviteDialog(redeemData.getData());
                    } else {
                        LogUtil.showToast(getActivity(), redeemData.getStatus().getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionReporter.reportException("ExchangeCashFragment onEvent 接口编号：" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), getActivity());
        }
    }
}
