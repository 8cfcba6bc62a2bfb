/*
 * Shows the user's redeem history as a paged list with pull-to-refresh. onCreate loads the stored
 * Login, wires the RecyclerView, adapter and the refresh, scroll and item-click listeners, then
 * requests the current page. Each request is handed a private EventBus, and the reply handler
 * parses the page, replaces the list for page 1 or appends for other pages, and toggles an
 * empty-state view. page and loading are package-visible; the handlers here only read page and
 * only clear loading.
 */
package com.braratia.cn.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braratia.cn.Adapter.ExchangeRecordAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.ExchangeRecord;
import com.braratia.cn.Model.HistoryList;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.braratia.cn.View.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeCashRecordActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.NoContent)
    LinearLayout noContent;
    private ExchangeRecordAdapter adapter;
    /**
     * Backing list given to the adapter; it is changed in place and the adapter notified, never
     * swapped for a new list.
     */
    private ArrayList<ExchangeRecord> records;

    /**
     * Cleared on every reply before parsing, and by a network error.
     */
    boolean loading = false;
    /**
     * Page number sent with each history request; a reply while it is 1 clears records before
     * adding.
     */
    int page = 1;
    private EventBus eventBus;
    private PrefsStore prefs;
    private Login login;

    WrapContentLinearLayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_cash_record);
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);

        eventBus = new EventBus();
        eventBus.register(this);
        prefs = new PrefsStore(this, "LoginInfo");
        login = new Gson().fromJson(prefs.getContent(), Login.class);
        title.setText(getResources().getString(R.string.exchange_cash2));

        // The indicator starts off; the first load below does not turn it on.
        swipeRefreshLayout.setRefreshing(false);
        //设置下拉刷新的监听
        swipeRefreshLayout.setOnRefreshListener(new ExchangeCashRecordRefreshListener(this));


        //初始化数据
        records = new ArrayList<ExchangeRecord>();
        adapter = new ExchangeRecordAdapter(records, this);

        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollListener(this));
        adapter.setOnItemClickListener(new ItemClickListener(this));

        requestHistory();
    }

    /**
     * Sends whichever page is current, with an empty token if none is stored. No loading overlay
     * is shown; the reply or error handler stops any refresh animation instead.
     */
    public void requestHistory() {

        String url = AppUtil.getBaseUrl(this) + "/api/user/redeem/history";

        Map<String, String> params = new HashMap<>();
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        params.put("token", token);
        params.put("page", "" + page);

        AccessRequest.doPost(this, url, params, token, 0, eventBus);
    }

    @OnClick(R.id.Back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> commonException) {
        // A failure clears loading and stops the spinner so the screen does not stay in a loading
        // state; it shows no toast and only reports the request code, URI and exception.
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        ExceptionReporter.reportException("ExchangeCashRecordActivity onEvent CommonError 接口编号:" + commonException.getCode() + ",uri=" + commonException.getUri() + ",异常:" + commonException.getE().toString(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> commonResponse) {
        String result = "";
        try {
            result = commonResponse.getResponse().body().string();
            LogUtil.logLong("ExchangeCashRecordActivity code===", commonResponse.getCode() + ",result=" + result);
            // Cleared only after the body has been read; a throw while reading skips this line,
            // which is why the catch block clears it as well.
            loading = false;
            switch (commonResponse.getCode()) {
                case 0:
                    swipeRefreshLayout.setRefreshing(false);
                    CommonResultData<HistoryList> historyList = new Gson().fromJson(result, new HistoryResultType(this).getType());
                    if (historyList.getStatus().getCode().equals("200")) {
                        // For example, a page 1 reply with three items empties the list and then
                        // adds the three; a later page with no items leaves the list and adapter
                        // untouched.
                        if (page == 1) {
                            records.clear();
                        }
                        if (historyList.getData().getHistory() != null && historyList.getData().getHistory().size() > 0) {
                            records.addAll(historyList.getData().getHistory());
                            adapter.notifyDataSetChanged();
                        }
                        // The empty-state view appears only when nothing is held after this reply,
                        // such as an empty first page.
                        if (records.size() > 0) {
                            noContent.setVisibility(View.GONE);
                        } else {
                            noContent.setVisibility(View.VISIBLE);
                        }
                    } else if (historyList.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, historyList.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
            }
        } catch (Exception e) {
            // Reset here because reading or parsing can throw before, or after, the normal reset.
            loading = false;
            swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
            LogUtil.logDebug("ExchangeCashRecordActivity onEvent 异常", e.toString());
            ExceptionReporter.reportException("ExchangeCashRecordActivity onEvent 接口编号：" + commonResponse.getCode() + ",uri=" + commonResponse.getUri() + ",后台返回结果：" + result + ",异常:" + e.toString(), this);
        }
    }

}
