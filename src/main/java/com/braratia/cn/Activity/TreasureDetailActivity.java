/*
 * Loads one product's detail from the server and shows it. onCreate registers the screen on a
 * private EventBus and reads the product id and the saved login. Each onResume calls loadDetail,
 * which posts the request with code 0 through AccessRequest and that bus. The reply arrives in
 * onEvent(CommonResponse) on the main thread. A 200 status goes to showDetail, which fills the
 * views and stores detail for onClick; a 401 logs the user out. A failed request arrives instead
 * in onEvent(CommonError) and only shows a toast and reports the error.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Adapter.TreasureAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.Banners;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.ProductDetail;
import com.braratia.cn.Model.Treasure;
import com.braratia.cn.R;
import com.braratia.cn.View.RecyclerViewBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One treasure: its pictures, the open period and how far it has filled, the user's bets in it,
 * and the last drawn period. It leads to joining, the period's participation records, the user's
 * numbers, the last period's result and how its number was computed. Opened with the product id
 * ("Id") or the list's Treasure ("Treasure"); reloaded each time it comes to the front.
 */
public class TreasureDetailActivity extends AppCompatActivity {
    @BindView(R.id.rv_banner)
    RecyclerViewBanner recyclerViewBanner;
    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.Period)
    TextView period;
    @BindView(R.id.Money)
    TextView price;
    @BindView(R.id.ProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.Count)
    TextView count;
    @BindView(R.id.Tip)
    TextView tip;
    @BindView(R.id.Next)
    TextView next;
    @BindView(R.id.LastResult)
    LinearLayout lastResult;
    @BindView(R.id.ResultNum)
    TextView resultNum;
    @BindView(R.id.Phone)
    TextView phone;

    /**
     * Its own bus, handed to AccessRequest; the default bus is used here only to post Login after
     * a 401.
     */
    private EventBus eventBus;
    /**
     * Parsed once in onCreate from the LoginInfo prefs; it may be null, and then requests carry an
     * empty token.
     */
    private Login login;
    /**
     * Taken from the Treasure extra when there is one, otherwise from the Id extra; it is null if
     * neither is set.
     */
    private String productId;
    /**
     * Replaced by showDetail on each successful reply, so the links use the latest period after a
     * reload.
     */
    private ProductDetail detail;

    @OnClick({R.id.Back, R.id.Next, R.id.Record, R.id.MyNumber, R.id.LastResult, R.id.Calculation})
    public void onClick(View view) {
        // Back is handled before the detail check, so it works while the detail is still loading.
        if (view.getId() == R.id.Back) {
            finish();
            return;
        }
        // Nothing to open until the detail has loaded.
        if (detail == null) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.Next:
                // Joining gets the open period and its price, so the bet is placed on the period
                // shown here.
                intent = new Intent(this, ParticipateActivity.class);
                intent.putExtra("Price", detail.getPrice());
                intent.putExtra("ProductId", detail.getId());
                intent.putExtra("Period", detail.getPeriod());
                startActivity(intent);
                break;
            case R.id.Record:
                intent = new Intent(this, RecordActivity.class);
                intent.putExtra("Id", detail.getId());
                intent.putExtra("Period", detail.getPeriod());
                startActivity(intent);
                break;
            case R.id.MyNumber:
                intent = new Intent(this, MyNumberActivity.class);
                intent.putExtra("ProductId", detail.getId());
                intent.putExtra("Period", detail.getPeriod());
                startActivity(intent);
                break;
            case R.id.LastResult:
                // The result screen is keyed by the last draw's snid, not by the product id.
                intent = new Intent(this, TreasureResultActivity.class);
                intent.putExtra("TreasureTitle", detail.getTitle());
                intent.putExtra("Snid", detail.getLast_snid());
                startActivity(intent);
                break;
            // This sends last_period, while Next, Record and MyNumber send the open period.
            case R.id.Calculation:
                intent = new Intent(this, CalculationDetailActivity.class);
                intent.putExtra("ProductId", detail.getId());
                intent.putExtra("Period", detail.getLast_period());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_detail);
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        // From KitKat on, the layout extends under the status bar and the navigation bar is
        // hidden; in sticky immersive mode a swipe shows the bars only briefly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The bus is registered here and unregistered in onDestroy; the first request goes out in
        // onResume, after registration.
        eventBus = new EventBus();
        eventBus.register(this);
        Treasure treasure = (Treasure) getIntent().getSerializableExtra("Treasure");
        // When both extras are present, the Treasure's id is used and the Id extra is ignored.
        productId = treasure != null ? treasure.getId() : getIntent().getStringExtra("Id");
        login = new Gson().fromJson(new PrefsStore(this, "LoginInfo").getContent(), Login.class);
        recyclerViewBanner.setAutoPlaying(true);
        // The last-result row stays hidden until a reply includes a last period.
        lastResult.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Sends productId and the token with request code 0; onEvent(CommonResponse) parses only that
     * code.
     */
    private void loadDetail() {
        String url = AppUtil.getBaseUrl(this) + "/bet/product/detail";
        Map<String, String> params = new HashMap<>();
        String token = "";
        // An empty token is sent instead of skipping the request, so the request still goes out
        // when no one is logged in.
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        params.put("token", token);
        params.put("productId", productId);
        AccessRequest.doPost(this, url, params, token, 0, eventBus);
    }

    private void showDetail(ProductDetail data) {
        detail = data;
        title.setText(data.getTitle());
        period.setText(getString(R.string.treasure_period, data.getPeriod()));
        price.setText(getString(R.string.treasure_price, data.getPrice()));
        // For example, a bet_count of 30 and a bet_total_count of 100 give a bar at 30 of 100 and
        // the text built from 30 and 100.
        int taken = TreasureAdapter.parse(data.getBet_count());
        int total = TreasureAdapter.parse(data.getBet_total_count());
        // The max is set before the progress, because ProgressBar clamps progress to the current
        // max.
        progressBar.setMax(total);
        progressBar.setProgress(taken);
        count.setText(getString(R.string.treasure_progress, String.valueOf(taken), String.valueOf(total)));
        tip.setText(getString(R.string.treasure_my_bets, data.getMy_bet_count()));
        // Joining stays enabled for every status except TREASURE_END.
        next.setEnabled(data.getStatus() != Treasure.TREASURE_END);
        // With no last period, the last-result row stays hidden, which also hides a row shown by
        // an earlier reply.
        if (AppUtil.isEmpty(data.getLast_period())) {
            lastResult.setVisibility(View.GONE);
        } else {
            lastResult.setVisibility(View.VISIBLE);
            resultNum.setText(getString(R.string.treasure_last_result, data.getLast_period(), data.getLast_prize_number()));
            phone.setText(data.getLast_winner());
        }
        // Each image URL becomes a Banners with only its link set; a null image list gives no
        // banners.
        ArrayList<Banners> banners = new ArrayList<>();
        if (data.getImages() != null) {
            for (String image : data.getImages()) {
                Banners banner = new Banners();
                banner.setLink(image);
                banners.add(banner);
            }
        }
        // Both listeners get the same list that is then set as the data, so a position means the
        // same banner in all three.
        recyclerViewBanner.setOnSwitchRvBannerListener(new TreasureDetailBannerBinder(this, banners));
        recyclerViewBanner.setOnRvBannerClickListener(new TreasureDetailBannerClickListener(this, banners));
        recyclerViewBanner.setRvBannerDatas(banners);
    }

    /**
     * A failed request on this bus arrives here on the main thread; the user sees a generic
     * network toast, and the error is reported with its code and uri.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("TreasureDetailActivity 异常：", error.getE().toString());
        ExceptionReporter.reportException("TreasureDetailActivity onEvent CommonError 接口编号:" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        String result = "";
        try {
            // An OkHttp body can be read only once; result keeps the text so the catch can include
            // it in its report.
            result = response.getResponse().body().string();
            LogUtil.logLong("TreasureDetailActivity code===", response.getCode() + ",result=" + result);
            // Replies with any other code are logged and otherwise ignored.
            if (response.getCode() == 0) {
                // The token's type makes getData() return a ProductDetail.
                CommonResultData<ProductDetail> data = new Gson().fromJson(result, new TreasureDetailTypeToken(this).getType());
                if (data.getStatus().getCode().equals("200")) {
                    showDetail(data.getData());
                } else if (data.getStatus().getCode().equals("401")) {
                    // On 401 the message is shown, the session is cleared and a Login is posted on
                    // the default bus for other screens.
                    LogUtil.showToast(this, data.getStatus().getMessage());
                    ClientApplication.logout();
                    EventBus.getDefault().post(new Login());
                } else {
                    LogUtil.showToast(this, data.getStatus().getMessage());
                }
            }
        } catch (Exception e) {
            // An unreadable body, a bad JSON reply or a missing status ends up here; it is
            // reported with the raw reply and no toast is shown.
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("TreasureDetailActivity onEvent 接口编号:" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end here pairs with the page start in onResume under the same name.
        MobclickAgent.onPageEnd("TreasureDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TreasureDetailActivity");
        MobclickAgent.onResume(this);
        // Also on return from joining, so the progress and the user's bets are current.
        loadDetail();
    }
}
