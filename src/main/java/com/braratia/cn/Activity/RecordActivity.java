/*
 * Shows a paged list of records for one product and period, fetched from the server's record
 * endpoint and refreshed by swipe. onCreate reads the product id, period and saved login, wires up
 * the list, swipe and scroll listeners, then calls loadRecords once. The reply comes back on this
 * screen's own EventBus to one of the two onEvent handlers. The fields page and loading are shared
 * with the listener objects built in onCreate: page picks what loadRecords asks for, and loading
 * is cleared whenever a reply or error arrives.
 */
package com.braratia.cn.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braratia.cn.Adapter.RecordAdapter;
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
import com.braratia.cn.Model.Record;
import com.braratia.cn.Model.RecordList;
import com.braratia.cn.R;
import com.braratia.cn.View.WrapContentLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordActivity extends AppCompatActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.Title)
    TextView title;

    /**
     * A private bus rather than EventBus.getDefault(), so events posted on it go only to
     * subscribers registered here.
     */
    private EventBus eventBus;
    private PrefsStore loginStore;
    /**
     * Parsed from the JSON in the "LoginInfo" store; it is null when nothing is saved, and
     * requests then send an empty token.
     */
    private Login loginInfo;
    private String productId;
    private String period;
    private RecordAdapter adapter;
    private ArrayList<Record> records;
    WrapContentLinearLayoutManager layoutManager;

     /**
      * One-based page number sent with each request; while it is 1, the next successful reply
      * replaces the list instead of appending to it.
      */
     int page = 1;
     boolean loading = false;

    @OnClick({R.id.Back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
        }
    }

    /**
     * Posts one request for the current page. The token is sent both as a form field and as the
     * separate doPost argument. 0 is the number the reply handler switches on.
     */
    final void loadRecords()
    {
        String url = AppUtil.getBaseUrl(this) + "/bet/product/record";
        Map<String, String> params = new HashMap<String, String>();
        String token = "";
        if(loginInfo != null && loginInfo.getToken() != null)
        {
            token = loginInfo.getToken();
        }
        params.put("token", token);
        params.put("product_id", productId);
        params.put("period", period);
        params.put("page", page + "");
        AccessRequest.doPost(this, url, params, token, 0, eventBus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // Created and registered before loadRecords runs at the end of onCreate, so a subscriber
        // exists before the first request is posted.
        eventBus = new EventBus();
        eventBus.register(this);
        title.setText(getResources().getString(R.string.product_detail9));
        // A missing "Id" or "Period" extra leaves a null value in the request map.
        productId = getIntent().getStringExtra("Id");
        period = getIntent().getStringExtra("Period");
        loginStore = new PrefsStore(this, "LoginInfo");
        String content = loginStore.getContent();
        Gson gson = new Gson();
        loginInfo = gson.fromJson(content, Login.class);
        records = new ArrayList<Record>();
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new RecordRefreshListener(this));
        adapter = new RecordAdapter(records);
        this.layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecordScrollListener(this));
        loadRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, replies that land once the screen is gone no longer reach its views.
        eventBus.unregister(this);
    }

    /**
     * Network failure path: stops the spinner, shows a generic message, clears loading and reports
     * the exception with request code and URI. The list keeps its current rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> event) {
        swipeRefreshLayout.setRefreshing(false);
        LogUtil.showToast(RecordActivity.this, R.string.network_exception);
        loading = false;
        LogUtil.logDebug("RecordActivity 异常：", event.getE().toString());
        ExceptionReporter.reportException("RecordActivity onEvent CommonError 接口编号：" + event.getCode() + ",uri=" + event.getUri() + ",异常:" + event.getE().toString(), RecordActivity.this);
    }

    /**
     * The body is read once into result, so the catch block can include it in the report. For code
     * 0, a "200" status on page 1 first empties the list, then appends any non-empty result. A
     * "401" shows the server message, logs out and posts a Login, leaving the list untouched.
     * Other statuses only clear loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<okhttp3.Response> event) {
        String result = "";
        try {
                result = event.getResponse().body().string();
                LogUtil.logLong("RecordActivity code===", event.getCode() + ",result=" + result);
                loading = false;
                switch (event.getCode()) {
                    case 0: {
                        swipeRefreshLayout.setRefreshing(false);
                        Gson gson = new Gson();
                        CommonResultData responseData = gson.fromJson(result, new RecordListType(this).getType());
                        if (responseData.getStatus().getCode().equals("200")) {
                            if(page == 1)
                            {
                                records.clear();
                                // Notifying right after clearing means a refresh that returns no
                                // rows still shows an empty list.
                                adapter.notifyDataSetChanged();
                            }
                            if(((RecordList)responseData.getData()).getResult() != null && ((RecordList)responseData.getData()).getResult().size()>0)
                            {
                                records.addAll(((RecordList)responseData.getData()).getResult());
                                adapter.notifyDataSetChanged();
                            }
                        } else if (responseData.getStatus().getCode().equals("401")) {
                            LogUtil.showToast(RecordActivity.this, responseData.getStatus().getMessage());
                            ClientApplication.logout();
                            // Posted on EventBus.getDefault(), not this screen's bus, so it
                            // reaches subscribers elsewhere in the app.
                            EventBus.getDefault().post(new Login());
                        }
                        break;
                    }
                }
        } catch (Exception e) {
            // Any failure while reading or parsing ends here, including a missing status. The
            // spinner stops, loading clears, and the raw body goes into the report.
            LogUtil.logDebug("test 异常：", e.toString());
            swipeRefreshLayout.setRefreshing(false);
            loading = false;
            ExceptionReporter.reportException("RecordActivity onEvent 接口编号：" + event.getCode() + ",uri=" + event.getUri() + ",后台返回结果：" + result + ",异常:" + e.toString(), RecordActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecordActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RecordActivity");
        MobclickAgent.onResume(this);
    }
}
