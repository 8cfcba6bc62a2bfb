/*
 * Searches articles by the keyword in the edit box and lists the results page by page, with
 * pull-to-refresh and load-more when scrolling stops at the end. Requests go out through
 * AccessRequest.doGet with the activity's own EventBus, and answers come back as main-thread
 * events: a ProgressBar event resets the footer, a CommonError rolls back a pending load-more, and
 * a CommonResponse appends articles and switches the tips. The fields page, isLoading and articles
 * are shared by the click handler, the scroll listener and these handlers. onCreate must bind the
 * views and create the bus before initViews, since the adapter takes the bus.
 */
package com.braratia.cn.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braratia.cn.Adapter.ArticleAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.Articles;
import com.braratia.cn.Model.ArticlesList;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.braratia.cn.View.WrapContentLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticalSearchActivity extends BaseActivity {
    @BindView(R.id.HasResultTip)
    TextView hasResultTip;
    @BindView(R.id.Tip)
    LinearLayout tip;
    @BindView(R.id.NoDataTip)
    LinearLayout noDataTip;
    @BindView(R.id.SearchName)
    TextView searchName;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etSearchContent)
    EditText etSearchContent;
    WrapContentLinearLayoutManager layoutManager;
    /**
     * Shared with the adapter: items are added or cleared here and the adapter is then notified.
     */
    ArrayList<Articles> articles;
    private ArticleAdapter adapter;
    private EventBus eventBus;
    /**
     * Set only when a load-more starts and cleared by the response or error handler, so one
     * load-more runs at a time.
     */
    boolean isLoading = false;
    /**
     * Recomputed each time scrolling stops; pendingCount is added to the last visible count in the
     * load-more test.
     */
    int totalCount, lastIndex, pendingCount;
    /**
     * The page number starts at 1, is reset to 1 by a new search or a pull-to-refresh, and grows by
     * one for each load-more.
     */
    int page = 1;

    /**
     * The search button rejects an empty keyword with a toast, otherwise starts a new search from
     * page 1. Back just closes the screen.
     */
    @OnClick({R.id.textCancer, R.id.Back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.textCancer:
                AppUtil.hideKeyboard(this);
                if (AppUtil.isEmpty(etSearchContent.getText().toString())) {
                    LogUtil.showToast(this, R.string.search_not_empty);
                } else {
                    page = 1;
                    // The list is emptied before the request, so the new keyword's results replace
                    // the old ones instead of being appended.
                    articles.clear();
                    searchArticles();
                }
                break;
        }
    }

    private void initViews() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                articles.clear();
                // 重新获取数据
                searchArticles();
            }
        });
        // The list is created after the refresh listener is set; the listener only reads it when a
        // refresh happens.
        articles = new ArrayList<Articles>();
        adapter = new ArticleAdapter(articles, this, eventBus,true);
        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //RecyclerView停止或滑动的时候调用该方法
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断当前是否滑动停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Worked case: 21 rows in the adapter and last visible position 20 give
                    // lastIndex 21; with pendingCount 0 the test 21 == 21 passes and the next page
                    // is requested.
                    totalCount = adapter.getItemCount();
                    lastIndex = layoutManager.findLastVisibleItemPosition();
                    lastIndex += 1;
                    //在没有加载数据的时候调用相应的方法加载更多数据
                    if (totalCount == lastIndex + pendingCount && !isLoading) {
                        // The footer is switched to its loading state before the request; the
                        // ProgressBar event and a successful response set it back.
                        adapter.setFooterState(false, page);
                        isLoading = true;
                        // page is raised before the request because searchArticles reads it to
                        // build the URL.
                        page++;
                        searchArticles();
                    }
                }
            }

            //RecyclerView滑动的时候调用该方法
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        adapter.setListener(new ArticleItemClickListener(this));
    }

    /**
     * 获取文章列表
     */
    final void searchArticles() {
        PrefsStore prefsStore = new PrefsStore(ArticalSearchActivity.this, "LoginInfo");
        String content = prefsStore.getContent();
        Login login = new Gson().fromJson(content, Login.class);
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        AccessRequest.doGet(ArticalSearchActivity.this, AppUtil.getBaseUrl(this) + "/api/article/search?keyword=" + Uri.encode(etSearchContent.getText().toString())
                + "&page=" + page, token, 0, eventBus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_artical_search);
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);
        // A private bus rather than the default one; it is handed to the requests and the adapter,
        // registered before initViews, and unregistered in onDestroy.
        eventBus = new EventBus();
        eventBus.register(this);
        initViews();
    }

    /**
     * EventBus取消注册
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Marks the footer done for the current page and redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressBar progressBar) {
        adapter.setFooterState(true, page);
        adapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        swipeRefreshLayout.setRefreshing(false);
        LogUtil.showToast(this, R.string.network_exception);
        // Only a failed load-more steps the page back, so the next scroll retries it: a failure
        // loading page 3 returns page to 2, and the next load-more asks for 3 again. A failed
        // first search or refresh leaves page at 1.
        if (isLoading && page > 1) {
            page--;
        }
        isLoading = false;
        LogUtil.logDebug("HomeFragment 异常：", error.getE().toString());
        ExceptionReporter.reportException("ArticalSearchActivity onEvent CommonError 接口编号:" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<okhttp3.Response> response) {
        okhttp3.Response httpResponse;
        String result = "";
        try {
            httpResponse = response.getResponse();
            // The body can be read only once, so it is kept in result for both parsing and the
            // error report.
            result = httpResponse.body().string();
            LogUtil.logLong("ArticalSearchActivity result===", result);
            // isLoading is cleared once the body is read. A failed read clears it in the catch.
            isLoading = false;
            switch (response.getCode()) {
                case 0:
                    swipeRefreshLayout.setRefreshing(false);
                    CommonResultData<ArticlesList> articleGoldCommonResultData = new Gson().fromJson(result, new ArticleListTypeToken(this).getType());
                    // The status code is compared as a string. A non-empty page is added to the
                    // list (a new search or a refresh empties it first), while an empty page
                    // leaves the list as it was.
                    if (articleGoldCommonResultData.getStatus().getCode().equals("200")) {
                        if (articleGoldCommonResultData.getData() != null) {
                            if (articleGoldCommonResultData.getData().getArticles() != null && articleGoldCommonResultData.getData().getArticles().size() > 0) {
                                articles.addAll(articleGoldCommonResultData.getData().getArticles());
                            }
                            adapter.setFooterState(true, page);
                            adapter.notifyDataSetChanged();
                            tip.setVisibility(View.GONE);
                            // The no-data tip shows the keyword in quotes; it is checked against
                            // the whole list, so an empty later page still shows the earlier
                            // results.
                            if (articles.size() == 0){
                                noDataTip.setVisibility(View.VISIBLE);
                                searchName.setText("\"" + etSearchContent.getText().toString() + "\"");
                                hasResultTip.setVisibility(View.GONE);
                            } else {
                                noDataTip.setVisibility(View.GONE);
                                hasResultTip.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (articleGoldCommonResultData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, articleGoldCommonResultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.logDebug("test 异常：", e.toString());
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
            ExceptionReporter.reportException("ArticalSearchActivity onEvent 接口编号:" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        }
    }
    /**
     * Page timing for analytics is ended here and started in onResume under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ArticalSearchActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ArticalSearchActivity");
        MobclickAgent.onResume(this);
    }
}
