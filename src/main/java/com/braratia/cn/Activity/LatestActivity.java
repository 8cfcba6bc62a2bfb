/*
 * Shows a paged, pull-to-refresh list of history records fetched from the server's product history
 * endpoint. onCreate sets up the list, the swipe refresh and a scroll listener that fires near the
 * end of the list. Each of these sets page and calls loadHistory, which posts the request through
 * AccessRequest with this activity's own EventBus. The reply comes back on the main thread as a
 * CommonResponse or CommonError event. The handlers hide the loading dialog, clear the loading
 * flag, and then replace or append rows or step page back. page and loading are the state shared
 * between the scroll listener and those handlers.
 */
package com.braratia.cn.Activity;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Adapter.LatestAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.LatestResult;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.RecordList;
import com.braratia.cn.R;
import com.braratia.cn.View.LoadingDialog;
import com.braratia.cn.View.WrapContentLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LatestActivity extends AppCompatActivity {

    /**
     * Backing list shared with the adapter and changed in place, so the screen updates only after
     * notifyDataSetChanged is called.
     */
    private ArrayList<LatestResult> results;
    private LatestAdapter adapter;
    /**
     * Created lazily by showLoading and reused for every request afterwards.
     */
    private AlertDialog loadingDialog;
    /**
     * A private bus instance rather than EventBus.getDefault(), handed to AccessRequest so that
     * replies to this activity's requests are delivered to the onEvent methods below.
     */
    private EventBus eventBus;
    /**
     * Parsed once in onCreate. It can be null when nothing is stored, and loadHistory then sends
     * an empty token.
     */
    private Login login;
    private PrefsStore loginStore;

    WrapContentLinearLayoutManager layoutManager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.NoContent)
    LinearLayout noContent;
    @BindView(R.id.Title)
    TextView title;

    /**
     * One-based page number sent with each request. The scroll listener raises it, and the
     * handlers lower it again when a later page fails or comes back empty.
     */
    int page = 1;
    /**
     * Stops the scroll listener from posting another next-page request while one is in flight.
     * Both event handlers clear it.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest);
        ClientApplication.addActivity(LatestActivity.this);
        ButterKnife.bind(LatestActivity.this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        title.setText(getResources().getString(R.string.product_detail6));

        eventBus = new EventBus();
        eventBus.register(this);
        loginStore = new PrefsStore(this, "LoginInfo");
        String content = loginStore.getContent();
        // Gson returns null for null or empty content, so login may be null from here on.
        login = new Gson().fromJson(content, Login.class);

        results = new ArrayList<>();
        adapter = new LatestAdapter(results, LatestActivity.this);

        swipeRefreshLayout.setRefreshing(false);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, so the success handler clears the old rows
                // before adding the new ones.
                page = 1;
                showLoading();
                loadHistory();
            }
        });

        layoutManager = new WrapContentLinearLayoutManager(LatestActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Load the next page when the list is scrolled near its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int count = adapter.getItemCount();
                    // Fetches when the last visible row is within two rows of the end. For
                    // example, with 20 items and last visible index 18, 18 + 2 >= 20 holds and
                    // page goes from 1 to 2.
                    if (lastVisibleItem + 2 >= count) {
                        if (!loading) {
                            loading = true;
                            // page is raised before the request so that loadHistory sends the next
                            // page number. The handlers undo this on a network error or an empty
                            // result.
                            page++;
                            showLoading();
                            loadHistory();
                        }
                    }
                }
            }
        });

        // The first load always asks for page 1, the initial value of page.
        showLoading();
        loadHistory();
    }

    //Load History From API
    final void loadHistory() {
        // The token is sent both as a form field and as a separate argument to doPost. The request
        // code 0 passed here is the only code the response handler processes.
        String uri = AppUtil.getBaseUrl(this) + "/bet/product/history";
        Map<String, String> map = new HashMap<>();

        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        map.put("token", token);
        map.put("page", page + "");
        AccessRequest.doPost(this, uri, map, token, 0, eventBus);
    }

    public void showLoading() {

        // The dialog is built once, and show is skipped when it is already up, so repeated
        // refreshes and page loads don't stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.layout.dialog_loading, -1);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading(){
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog == null || !loadingDialog.isShowing())
            return;
        loadingDialog.dismiss();
    }

    @OnClick({R.id.Back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅事件
    public void onEvent(CommonError<Exception> e) {

        // On a network failure the spinner is stopped, the scroll listener is released, and page
        // steps back so that the same page is asked for next time. page never goes below 1.
        swipeRefreshLayout.setRefreshing(false);

        loading = false;
        if (page > 1) {
            page--;
        }

        hideLoading();

        LogUtil.showToast(LatestActivity.this, R.string.network_exception);
        LogUtil.logDebug("LatestActivity 异常：", e.getE().toString());
        ExceptionReporter.reportException("LatestActivity onEvent CommonError 接口编号:" + e.getCode() + ",uri=" + e.getUri() + ",异常:" + e.getE().toString(), LatestActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅事件
    public void onEvent(CommonResponse<Response> response) {
        String result = "";
        try {
            // The body is read first. If reading or parsing throws, the catch block below still
            // stops the spinner, hides the dialog and clears loading.
            result = response.getResponse().body().string();
            swipeRefreshLayout.setRefreshing(false);
            hideLoading();
            LogUtil.logLong("LatestActivity code===", response.getCode() + ",result=" + result);
            loading = false;
            switch (response.getCode()) {
                case 0:
                    Type HistoryType = new TypeToken<CommonResultData<RecordList<LatestResult>>>() {
                    }.getType();
                    CommonResultData<RecordList<LatestResult>> result1 = new Gson().fromJson(result, HistoryType);
                    // The status code inside the JSON is compared as a string, independent of the
                    // HTTP status.
                    if (result1.getStatus().getCode().equals("200")) {
                        // Any 200 hides the empty view; only the empty-first-page branch below
                        // shows it again.
                        noContent.setVisibility(View.GONE);
                        if (result1.getData().getResult() != null && result1.getData().getResult().size() > 0) {
                            // Page 1 replaces the list, which covers the first load and a refresh.
                            // Later pages append to it.
                            if (page == 1) {
                                results.clear();
                            }
                            results.addAll(result1.getData().getResult());
                            adapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            // No more draws after the list shown: keep it, and ask for this page
                            // again next time.
                            page--;
                        } else {
                            // A 200 with no rows on page 1 shows the no-content view and leaves
                            // any old rows in place.
                            noContent.setVisibility(View.VISIBLE);
                        }
                    } else if (result1.getStatus().getCode().equals("401")) {
                        // On 401 the server's message is shown, the session is ended, and an empty
                        // Login is posted on the application-wide default bus, not this activity's
                        // private one.
                        LogUtil.showToast(LatestActivity.this, result1.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
            }
        } catch (Exception e) {
            swipeRefreshLayout.setRefreshing(false);
            hideLoading();
            loading = false;
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("LatestActivity onEvent 接口编号:" + response.getCode() + ",uri=" + response.getUri() + ",接口返回结果:" + result + ",异常:" + e.toString(), LatestActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing for analytics: it ends here and starts again in onResume.
        MobclickAgent.onPageEnd("LatestActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LatestActivity");
        MobclickAgent.onResume(this);
    }

}
