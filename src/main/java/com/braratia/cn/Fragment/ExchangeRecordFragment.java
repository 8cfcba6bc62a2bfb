/*
 * A form for redeeming the change balance as a bank transfer. When the view is created it reads
 * the saved login, shows a loading dialog and posts a balance request; the reply fills the
 * balance, the gold and three redeem-range labels. Submitting checks the card number, bank, name,
 * phone and balance, then posts the redeem request and disables both submit views until a reply or
 * an error arrives. Requests go through AccessRequest with a private EventBus and a request code
 * (0 for balance, 2 for redeem), and the two onEvent methods receive the results on the main
 * thread and branch on that code. They share login, totalBalance, selectedAmount and the parallel
 * redeemRanges and rangeViews lists.
 */
package com.braratia.cn.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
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
import com.braratia.cn.Activity.ExchangeCash2Activity;
import com.braratia.cn.Activity.ExchangeCashRecordActivity;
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

public class ExchangeRecordFragment extends Fragment {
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

    @BindView(R.id.ChangeBalance)
    TextView changeBalance;

    @BindView(R.id.Gold)
    TextView gold;

    /**
     * Range labels in the same order as redeemRanges, so one index picks both a label and its
     * amount value.
     */
    private ArrayList<TextView> rangeViews = new ArrayList<>();

    private PrefsStore loginInfoStore;
    private Login login;

    private AlertDialog loadingDialog;

    private EventBus eventBus;
    /**
     * Total balance string from the last successful balance reply; it stays null until one
     * arrives, and while it is null submitRedeem refuses to send.
     */
    String totalBalance;

    /**
     * Sent as the amount and compared against totalBalance; only selectRange and the fallback in
     * the case-1 reply change it.
     */
    String selectedAmount = "0"; //选中的兑换金额

    /**
     * Index restored by the case-1 reply; -1 leaves every label unhighlighted.
     */
    int previousIndex = -1;

    int selectedIndex = -1;

    ArrayList<RedeemRange> redeemRanges = new ArrayList<>();

    /** The form's layout and the redeem type sent: the change balance's here, type 1. */
    int layout = R.layout.fragment_exchange_record;

    String type = "1";

    public ExchangeRecordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layout, container, false);
        ButterKnife.bind(this, rootView);
        // Only this fragment is registered on this new bus, so the replies posted to it reach only
        // the two onEvent methods here; it is registered before any request is posted with it.
        this.eventBus = new EventBus();
        eventBus.register(this);
        // loadLoginInfo has to run before loadBalance, because the token is read from login.
        loadLoginInfo();
        loadBalance();
        bankName.setOnTouchListener(new BankSpinnerTouchListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the private bus only; the 401 branches post to EventBus.getDefault(),
        // which is a different bus.
        eventBus.unregister(this);
    }

    /**
     * Repaints every range label: the label at index i gets the filled style and copies its
     * range's value into selectedAmount, and the others get the bordered style. An index of -1, or
     * any index outside the list, highlights nothing and leaves selectedAmount unchanged. Each
     * pass also tags each label with its index and attaches a new click listener. For example,
     * with three ranges, selectRange(1) fills the second label and sets selectedAmount to
     * redeemRanges.get(1).getValue(). redeemRanges must be at least as long as rangeViews.
     */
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
            rangeViews.get(index).setOnClickListener(new RangeTagClickListener(this));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again clears only the three text fields; the spinner, the chosen
        // range and the balance keep their values.
        if (!hidden) {
            resetForm();
        }
    }

    private void showInviteDialog(String message) {
        View view = View.inflate(getActivity(), R.layout.dialog_share_friend, null);
        TextView textView = view.findViewById(R.id.tv_hotline_text);
        // The message from the server fills the exchange_cash5 format string.
        textView.setText(String.format(getResources().getString(R.string.exchange_cash5), message));
        Dialog dialog = DialogUtils.showDialog(getActivity(), view, true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog is 80% of the screen width; a screen 1080 pixels wide gives 864.
        layoutParams.width = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.8);
        window.setAttributes(layoutParams);
        view.findViewById(R.id.Invite).setOnClickListener(new InviteClickListener(this, dialog));
        view.findViewById(R.id.OK).setOnClickListener(new InviteOkClickListener(this, dialog));
    }

    private void loadLoginInfo() {
        // Gson returns null for empty input, so login can be null; the request builders then send
        // an empty token.
        loginInfoStore = new PrefsStore(getActivity(), "LoginInfo");
        String loginInfoStr = loginInfoStore.getContent();
        Gson gson = new Gson();
        this.login = gson.fromJson(loginInfoStr, Login.class);
    }

    private void resetForm() {
        name.setText("");
        bankNo.setText("");
        phone.setText("");
    }

    private void loadBalance() {
        String url = AppUtil.getBaseUrl(getActivity()) + "/api/balance/calculate";
        Map<String, String> parameters = new HashMap<>();
        String token = "";
        if (this.login != null && this.login.getToken() != null) {
            token = this.login.getToken();
        }
        parameters.put("token", token);
        showLoading();
        // Request code 0 tags the reply so that onEvent treats it as the balance result.
        AccessRequest.doPost(getActivity(), url, parameters, token, 0, eventBus);
    }

    /** Shows the balance that this form redeems: the change balance. */
    void showBalance(BalanceResult balance) {
        // Only the change balance is displayed, while submitRedeem checks the amount against
        // totalBalance.
        changeBalance.setText(balance.getChange_balance());
    }

    private void submitRedeem() {
        // Reloads login so that the token sent is the most recently saved one.
        loadLoginInfo();
        String bankCode = bankNo.getText().toString();
        String bank = bankName.getSelectedItem().toString();
        String receiverName = name.getText().toString();
        String cellPhone = phone.getText().toString();
        // The checks run in this order and stop at the first failure, and each failure shows one
        // toast.
        if (AppUtil.isEmpty(bankCode)) {
            LogUtil.showToast(getActivity(), R.string.no_bank_code);
        } else if (AppUtil.isEmpty(bank)) {
            LogUtil.showToast(getActivity(), R.string.no_bank_name);
        } else if (AppUtil.isEmpty(receiverName)) {
            LogUtil.showToast(getActivity(), R.string.no_reciever_name);
        } else if (AppUtil.isEmpty(cellPhone)) {
            LogUtil.showToast(getActivity(), R.string.no_phone);
        } else if (totalBalance == null || Double.parseDouble(totalBalance) < Double.parseDouble(selectedAmount)) {
            LogUtil.showToast(getActivity(), getResources().getString(R.string.no_balance) + " " + selectedAmount + " " + getResources().getString(R.string.unit));
        } else {
            String url = AppUtil.getBaseUrl(getActivity()) + "/api/redeem";
            Map<String, String> parameters = new HashMap<>();
            String token = "";
            if (this.login != null && this.login.getToken() != null) {
                token = this.login.getToken();
            }
            parameters.put("token", token);
            parameters.put("amount", "" + selectedAmount);
            parameters.put("bank", bank);
            parameters.put("card_no", bankCode);
            parameters.put("name", receiverName);
            parameters.put("mobile", cellPhone);
            parameters.put("type", type);
            // Code 2 sends the reply to the redeem branch. Both submit views stay disabled until
            // that branch, the error event or the code-2 catch re-enables them, which blocks a
            // second submit while the first is pending.
            AccessRequest.doPost(getActivity(), url, parameters, token, 2, eventBus);
            showLoading();
            exchangeCashBtn.setEnabled(false);
            exchangeCashCV.setEnabled(false);
        }
    }

    public void showLoading() {
        // The dialog is created once and reused; the back key can cancel it, but a touch outside
        // cannot.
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
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.ExchangeCashCV, R.id.ExchangeCashBtn, R.id.CashRecord})
    public void onClick(View view) {
        // The card and the button both submit; CashRecord opens the record list.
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

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(CommonError<Exception> commonError) {
        hideLoading();
        exchangeCashBtn.setEnabled(true);
        exchangeCashCV.setEnabled(true);
        ExceptionReporter.reportException("ExchangeRecordFragment onEvent 接口编号：" + commonError.getCode()+ ",uri=" + commonError.getUri() + ",异常:" +commonError.getE().toString(),getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(CommonResponse<Response> response) {
        // The body text is kept here so that the catch can include it in the report.
        String result = "";
        try {
            hideLoading();
            // An OkHttp body can be read only once, so it is read into result before parsing.
            // Because reading, parsing and the UI updates all sit in the try, I/O errors, bad
            // JSON, null fields and a wrong host activity all end up in the catch.
            result = response.getResponse().body().string();
            LogUtil.logDebug("ExchangeCashFragment code===", "" + response.getCode()+",result=" + result);
            switch (response.getCode()) {
                case 0: //获取兑换结构
                    Gson gson = new Gson();
                    // The type token gives Gson the generic type of the reply, a CommonResultData
                    // holding a BalanceResult.
                    CommonResultData<BalanceResult> resultData = gson.fromJson(result, new BalanceResultTypeToken(this).getType());
                    if (resultData.getStatus().getCode().equals("200")) {
                        ((ExchangeCash2Activity)getActivity()).onSearchText(resultData.getData().getInviter_award());
                        totalBalance = resultData.getData().getTotal_balance();
                        gold.setText(resultData.getData().getGold());
                        showBalance(resultData.getData());
                        // Both lists are cleared before refilling, so the reload after a
                        // successful redeem does not add a second set.
                        redeemRanges.clear();
                        rangeViews.clear();
                        redeemRanges.addAll(resultData.getData().getRedeem_range());
                        // Only the first three ranges get labels. A reply with fewer than three
                        // throws IndexOutOfBoundsException into the catch, after redeemRanges has
                        // already been filled; extra ranges stay in redeemRanges with no label.
                        one.setText(resultData.getData().getRedeem_range().get(0).getStr());
                        two.setText(resultData.getData().getRedeem_range().get(1).getStr());
                        thirty.setText(resultData.getData().getRedeem_range().get(2).getStr());
                        rangeViews.add(one);
                        rangeViews.add(two);
                        rangeViews.add(thirty);
                        // Passing -1 leaves all three labels unselected and only sets their tags
                        // and listeners.
                        selectRange(-1);

                    } else if (resultData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(getActivity(), resultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
                // On 200 or 536 the highlight returns to previousIndex, and 536 also shows the
                // invite dialog with the returned text. On any other status previousIndex takes
                // selectedIndex and, if that is non-negative, selectedAmount follows it; for
                // example, a selectedIndex of 2 resets the amount to
                // redeemRanges.get(2).getValue().
                case 1: //兑换档位按钮
                    Gson gson_1 = new Gson();
                    CommonResultData<String> stringResultData = gson_1.fromJson(result, new StringResultTypeToken(this).getType());
                    if (stringResultData.getStatus().getCode().equals("200")) {
                        selectRange(previousIndex);
                    } else if (stringResultData.getStatus().getCode().equals("536")) {
                        showInviteDialog(stringResultData.getData());
                        selectRange(previousIndex);
                    } else if (stringResultData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(getActivity(), stringResultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        previousIndex = selectedIndex;
                        if (previousIndex >= 0) {
                            selectedAmount = redeemRanges.get(previousIndex).getValue();
                        }
                        LogUtil.showToast(getActivity(), stringResultData.getStatus().getMessage());
                    }
                    break;
                case 2: //兑换
                    // The submit views are re-enabled before the status is checked, so they come
                    // back whatever the outcome.
                    exchangeCashBtn.setEnabled(true);
                    exchangeCashCV.setEnabled(true);
                    Gson gson_2 = new Gson();
                    CommonResultData<String> resultData2 = gson_2.fromJson(result, new StringResultTypeToken(this).getType());
                    if (resultData2.getStatus().getCode().equals("200")) {
                        LogUtil.showToast(getActivity(), R.string.exchange_cash_success);
                        // After a successful redeem the balance is requested again and the record
                        // screen opens.
                        loadBalance();
                        startActivity(new Intent(getActivity(), ExchangeCashRecordActivity.class));
                    } else if (resultData2.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(getActivity(), resultData2.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }  else if (resultData2.getStatus().getCode().equals("536")) {
                        showInviteDialog(resultData2.getData().toString());
                        selectRange(previousIndex);
                    } else {
                        LogUtil.showToast(getActivity(), resultData2.getStatus().getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failed redeem reply re-enables the submit views here; for the other codes
            // their state is left as it is. The report includes the raw body.
            if (response.getCode() == 2) {
                exchangeCashBtn.setEnabled(true);
                exchangeCashCV.setEnabled(true);
            }
            ExceptionReporter.reportException("ExchangeRecordFragment onEvent 接口编号：" + response.getCode()+ ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" +e.toString(),getActivity());
        }
    }
}
