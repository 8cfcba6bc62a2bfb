/*
 * Loads and shows a calculation detail for the product and period passed in the intent. onCreate
 * reads those extras and the stored "LoginInfo" login, sets up the views and calls loadDetail.
 * loadDetail posts one request through AccessRequest on a private EventBus.
 * onEvent(CommonResponse) then fills the sum, bet count, prize number and a list from the reply,
 * and CommonError events are toasted and reported. The arrow toggles a collapsed section holding
 * the list and a time tip. eventBus is registered in onCreate before loadDetail runs and
 * unregistered in onDestroy.
 */
package com.braratia.cn.Activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Adapter.CalculationResultAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CalculationResult;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalculationDetailActivity extends AppCompatActivity {

    /**
     * A private bus rather than EventBus.getDefault(), so only events posted to this instance
     * reach this activity's onEvent methods.
     */
    private EventBus eventBus;
    /**
     * Whether the list and time tip are shown; starts false to match the GONE state set in
     * onCreate.
     */
    private boolean expanded = false;

    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.ANum)
    TextView aNum;
    @BindView(R.id.DataList)
    ListView dataList;
    @BindView(R.id.BNum)
    TextView bNum;
    @BindView(R.id.ResultNum)
    TextView resultNum;
    @BindView(R.id.Arrow)
    TextView arrow;
    @BindView(R.id.TimeTip)
    TextView timeTip;

    /**
     * Read from the "ProductId" and "Period" intent extras and sent unchanged as request
     * parameters; either is null if its extra is absent.
     */
    private String productId;
    private String period;
    /**
     * Backing list shared with adapter: onEvent appends to it and then notifies the adapter.
     */
    private ArrayList<String> dataItems;
    private CalculationResultAdapter adapter;
    private PrefsStore loginInfo;
    /**
     * May be null when nothing is stored, because Gson returns null for null input, so loadDetail
     * checks it before reading the token.
     */
    private Login login;
    /**
     * Built once in onCreate with explicit bounds, because setCompoundDrawables draws with the
     * bounds already on the drawable and shows nothing at zero size.
     */
    private Drawable upArrow = null;
    private Drawable downArrow = null;

    @OnClick({R.id.Back, R.id.Arrow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.Arrow:
                // Each tap flips the state: from the initial false, the first tap shows the tip
                // and list with the up arrow, and the second hides them again with the down arrow.
                expanded = !expanded;
                if (expanded) {
                    timeTip.setVisibility(View.VISIBLE);
                    dataList.setVisibility(View.VISIBLE);
                    arrow.setCompoundDrawables(null, null, upArrow, null);
                } else {
                    timeTip.setVisibility(View.GONE);
                    dataList.setVisibility(View.GONE);
                    arrow.setCompoundDrawables(null, null, downArrow, null);
                }
                break;
        }
    }

    private void loadDetail() {
        String uri = AppUtil.getBaseUrl(this) + "/bet/calculate/detail";
        Map<String, String> params = new HashMap<>();
        // Falls back to an empty token when no login is stored, so the request is still sent.
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        params.put("token", token);
        params.put("productId", productId);
        params.put("period", period);

        // Request code 0 is the value onEvent(CommonResponse) switches on to recognise this reply;
        // the private eventBus, the only bus this activity listens on, is handed over as well.
        AccessRequest.doPost(this, uri, params, token, 0, eventBus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation_detail);
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);
        // White status bar with dark icons, then on API 19 and above a full-screen, sticky
        // immersive layout with the navigation bar hidden.
        StatusBarCompat.setStatusBarColor(CalculationDetailActivity.this, this.getResources().getColor(R.color.white), true);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // Created and registered before loadDetail runs, so a subscriber exists before any reply
        // can be posted.
        eventBus = new EventBus();
        eventBus.register(this);

        productId = getIntent().getStringExtra("ProductId");
        period = getIntent().getStringExtra("Period");
        title.setText(getResources().getString(R.string.product_detail16));
        upArrow = getResources().getDrawable(R.mipmap.common_arrow_up);
        upArrow.setBounds(0, 0, upArrow.getIntrinsicWidth(), upArrow.getIntrinsicHeight());
        downArrow = getResources().getDrawable(R.mipmap.common_arrow_down);
        downArrow.setBounds(0, 0, downArrow.getIntrinsicWidth(), downArrow.getIntrinsicHeight());

        // Reads the JSON saved under "LoginInfo"; CommonSettingActivity's quit action clears the
        // same store.
        loginInfo = new PrefsStore(this, "LoginInfo");
        String strLoginInfo = loginInfo.getContent();
        login = new Gson().fromJson(strLoginInfo, Login.class);

        dataItems = new ArrayList<>();
        adapter = new CalculationResultAdapter(dataItems, this);
        dataList.setFocusableInTouchMode(false);
        dataList.setAdapter(adapter);
        // Start collapsed, matching expanded being false.
        timeTip.setVisibility(View.GONE);
        dataList.setVisibility(View.GONE);

        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除订阅
        eventBus.unregister(this);
        // Clears each arrow drawable's callback so it no longer points back to the view it was set
        // on.
        upArrow.setCallback(null);
        downArrow.setCallback(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> event) {
        LogUtil.showToast(CalculationDetailActivity.this, R.string.network_exception);
        LogUtil.logDebug("CalculationDetailActivity 异常：", event.getE().toString());
        ExceptionReporter.reportException("CalculationDetailActivity onEvent CommonError 接口编号:" + event.getCode() + ",uri=" + event.getUri() + ",异常:" + event.getE().toString(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        String result = "";
        try {
            // An OkHttp body can be read only once, so the text is kept in result, which is
            // declared outside the try so the catch can include the raw reply in its report.
            result = response.getResponse().body().string();
            LogUtil.logLong("CalculationDetailActivity code===", response.getCode() + ",result=" + result);
            switch (response.getCode()) {
                case 0:// 获取演算列表
                    CommonResultData<CalculationResult> resultQuery = new Gson().fromJson(result, new CalculationResultType(this).getType());
                    // Status "200" fills the views. Status "401" toasts the message, calls
                    // ClientApplication.finishActivities and posts a Login to the default bus
                    // rather than the private one. Any other status is ignored.
                    if (resultQuery.getStatus().getCode().equals("200")) {
                        aNum.setText("=" + resultQuery.getData().getSum());
                        bNum.setText("=" + resultQuery.getData().getBet_count());
                        resultNum.setText(resultQuery.getData().getPrize_number());
                        // Appends the least50 entries; the adapter holds this same list, so
                        // notifyDataSetChanged is enough to redraw it.
                        dataItems.addAll(resultQuery.getData().getLeast50());
                        adapter.notifyDataSetChanged();
                    } else if (resultQuery.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(CalculationDetailActivity.this, resultQuery.getStatus().getMessage());
                        ClientApplication.finishActivities();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception here, including one from a missing status or data in the reply, is
            // logged and reported with the interface code, uri and raw result instead of being
            // thrown.
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("CalculationDetailActivity onEvent 接口编号:" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page timing: this ends the page started in onResume.
        MobclickAgent.onPageEnd("CalculationDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CalculationDetailActivity");
        MobclickAgent.onResume(this);
    }
}
