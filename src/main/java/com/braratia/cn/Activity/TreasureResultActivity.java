/*
 * Shows one drawn period's outcome. onCreate reads the title and snid from the intent and the
 * token from the stored login, then posts both to the detail endpoint with the answer delivered on
 * this activity's own EventBus instance. One onEvent handler takes a CommonError for a failed
 * request, the other a CommonResponse whose JSON body becomes a ProductDetail that fills the texts
 * and decides whether Next shows. That parsed detail is the state onClick depends on, so taps on
 * Calculation or Next before a successful answer do nothing.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.ProductDetail;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The result of one drawn period (extras "TreasureTitle" and "Snid"): the winning number and the
 * winner, how the number was computed, and for the winner the way to give a delivery address.
 */
public class TreasureResultActivity extends AppCompatActivity {
    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.Period)
    TextView period;
    @BindView(R.id.ResultNum)
    TextView resultNum;
    @BindView(R.id.Phone)
    TextView phone;
    @BindView(R.id.Next)
    TextView next;

    /**
     * A private bus rather than the default one: it is registered in onCreate before the request
     * is sent and unregistered in onDestroy.
     */
    private EventBus eventBus;
    private Login login;
    private String snid;
    /**
     * Null until a response with status "200" arrives; onClick reads its id and period for the
     * next screen.
     */
    private ProductDetail detail;

    @OnClick({R.id.Back, R.id.Calculation, R.id.Next})
    public void onClick(View view) {
        // Back always finishes; the other two need detail, since both target screens get its
        // ProductId and Period. Example: tapping Calculation while the request is still in flight
        // does nothing.
        if (view.getId() == R.id.Back) {
            finish();
        } else if (detail != null) {
            // Only Next and Calculation reach this branch, so any id other than Next means
            // Calculation.
            Intent intent = new Intent(this, view.getId() == R.id.Next ? AddAddressActivity.class : CalculationDetailActivity.class);
            intent.putExtra("ProductId", detail.getId());
            intent.putExtra("Period", detail.getPeriod());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_result);
        ClientApplication.addActivity(this);
        // bind has to follow setContentView, because the binding looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Registration comes before the doPost call below, so the response event already has a
        // subscriber when it is posted.
        eventBus = new EventBus();
        eventBus.register(this);
        title.setText(getIntent().getStringExtra("TreasureTitle"));
        snid = getIntent().getStringExtra("Snid");
        login = new Gson().fromJson(new PrefsStore(this, "LoginInfo").getContent(), Login.class);
        // Next starts hidden and is shown only by a successful response that marks the user as
        // winner.
        next.setVisibility(View.GONE);

        String url = AppUtil.getBaseUrl(this) + "/bet/product/detail";
        Map<String, String> params = new HashMap<>();
        // A missing login or token is sent as an empty string, both in the params and as doPost's
        // token argument.
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        params.put("token", token);
        params.put("snid", snid);
        // The answer arrives later as an event on eventBus and is handled by one of the onEvent
        // methods below.
        AccessRequest.doPost(this, url, params, token, 0, eventBus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; after this, a late response no longer reaches this
        // activity's views.
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("TreasureResultActivity 异常：", error.getE().toString());
        ExceptionReporter.reportException("TreasureResultActivity onEvent CommonError 接口编号:" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        // Declared outside the try so the catch can report whatever body was read before the
        // failure.
        String result = "";
        try {
            // An OkHttp body can be read only once, so it is kept in result and used for both the
            // log line and the parse.
            result = response.getResponse().body().string();
            LogUtil.logLong("TreasureResultActivity code===", response.getCode() + ",result=" + result);
            // The type token keeps the generic type CommonResultData<ProductDetail>, which a plain
            // class literal would lose to erasure.
            CommonResultData<ProductDetail> data = new Gson().fromJson(result, new TreasureResultTypeToken(this).getType());
            // Status codes are compared as strings: "200" fills the page, "401" logs out and posts
            // a Login on the default bus, not on this activity's private one, and any other code
            // only shows the server's message.
            if (data.getStatus().getCode().equals("200")) {
                detail = data.getData();
                period.setText(getString(R.string.treasure_period, detail.getPeriod()));
                resultNum.setText(detail.getPrize_number());
                phone.setText(detail.getWinner());
                // Only the winner gives an address for the prize.
                next.setVisibility(detail.isIs_winner() ? View.VISIBLE : View.GONE);
            } else if (data.getStatus().getCode().equals("401")) {
                LogUtil.showToast(this, data.getStatus().getMessage());
                ClientApplication.logout();
                EventBus.getDefault().post(new Login());
            } else {
                LogUtil.showToast(this, data.getStatus().getMessage());
            }
        } catch (Exception e) {
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("TreasureResultActivity onEvent 接口编号:" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end is recorded before the session pause, in the reverse order of onResume.
        MobclickAgent.onPageEnd("TreasureResultActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TreasureResultActivity");
        MobclickAgent.onResume(this);
    }
}
