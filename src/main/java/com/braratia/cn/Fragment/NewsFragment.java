/*
 * Shows a paged list of articles with pull-to-refresh from page 1 and a next-page request once the
 * list is scrolled to its end. Each request goes through AccessRequest.doGet with request code 0
 * and this fragment's own EventBus, and the reply comes back as a CommonResponse or CommonError
 * event on the main thread. currentPage and isLoading are shared by the scroll listener, the
 * refresh handler and both event handlers: a next-page request sets isLoading, and any reply or
 * error clears it. onCreateView must bind the views and register the bus before initViews runs,
 * because initViews hands the bus to the adapter and sends the first request.
 */
package com.braratia.cn.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Activity.ArticalDetailActivity;
import com.braratia.cn.Activity.ArticalSearchActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Adapter.ArticleAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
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
import com.braratia.cn.listener.ItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends Fragment {
    private View rootView;

    WrapContentLinearLayoutManager layoutManager;
    private ArticleAdapter articleAdapter;
    private EventBus eventBus;
    /**
     * The same list object the adapter draws from, so clearing or adding here and then calling a
     * notify method changes the rows on screen.
     */
    ArrayList<Articles> articles;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    boolean isLoading=false;
    /**
     * Page number sent as the page query parameter of the next list request, and compared against
     * the page of each reply so that stale replies are dropped.
     */
    int currentPage=1;
    int page;
    int startPage;
    int totalPages;
    private void initViews() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over: the list is emptied, the page goes back to 1 and the
                // footer is reset before page 1 is asked for. isLoading is left alone, so a
                // next-page reply still in flight is dropped by the page check in onEvent.
                articles.clear();
                currentPage = 1;
                articleAdapter.setFooterState(false, currentPage);
                loadArticles();
            }
        });
        articles = new ArrayList<>();
        articleAdapter = new ArticleAdapter(articles, getActivity(), eventBus);
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(articleAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Direction 1 means downward, so this fires once the list cannot scroll further
                // down and currentPage is not 0. isLoading holds off further calls until the reply.
                if (!recyclerView.canScrollVertically(1) && !isLoading&&currentPage!=0) { //1判断底部
                    isLoading = true;
                    currentPage++;
                    loadArticles();
                }
            }
        });
        articleAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into articles.
                Articles article = articles.get(position);
                Intent intent = new Intent(getActivity(), ArticalDetailActivity.class);
                intent.putExtra("Aid", article.getAid());
                intent.putExtra("Duration", article.getDuration());
                intent.putExtra("Title", article.getTitle());
                intent.putExtra("Popup", article.getPopup());
                intent.putExtra("PopupTime", article.getPopup_time());
                // ImageUri is added only when the article has at least one image, and the detail
                // screen then gets the first one.
                if (article.getImages() != null && article.getImages().size() > 0) {
                    intent.putExtra("ImageUri", article.getImages().get(0));
                }
                startActivity(intent);
            }
        });
        // Asks for page 1 as soon as the views are set up.
        loadArticles();
    }

    /**
     * Builds the list URL from the current page, so currentPage 3 gives /api/article/list?page=3.
     * It sends the token from the stored LoginInfo JSON, or an empty token when nothing is stored.
     * Request code 0 routes the reply to case 0 of onEvent.
     */
    final void loadArticles() {
        // Redraws before the request goes out, so a list cleared by a refresh shows empty while
        // page 1 loads. This is skipped when the adapter does not exist yet.
        if (articleAdapter != null) {
            articleAdapter.notifyDataSetChanged();
            articleAdapter.notifyItemRemoved(articleAdapter.getItemCount());
        }

        String getUrl = AppUtil.getBaseUrl(getActivity()) + "/api/article/list?page=" + currentPage ;
        String loginInfoContent = new PrefsStore(getActivity(), "LoginInfo").getContent();
        String token = "";
        if (!AppUtil.isEmpty(loginInfoContent)) {
            token = new Gson().fromJson(loginInfoContent, Login.class).getToken();
        }
        AccessRequest.doGet(getActivity(), getUrl, token, 0, eventBus);
    }
    /**
     * Bound to the Search and ShowMine views through the binding class. Search opens the article
     * search screen.
     */
    @OnClick({R.id.Search, R.id.ShowMine})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Search:
                startActivity(new Intent(getActivity(), ArticalSearchActivity.class));
                break;
            // The cast throws ClassCastException if the host activity is not a MainActivity.
            case R.id.ShowMine:
                ((MainActivity) getActivity()).showMineTab();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, rootView);
        // A fresh bus for each created view. Registering it makes both onEvent methods receive the
        // CommonError and CommonResponse events posted to it.
        eventBus = new EventBus();
        eventBus.register(this);
        initViews();
        return rootView;

    }


    /**
     * Unregisters so the bus stops calling into this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Runs on the main thread for a failed request. It stops the refresh spinner, shows a network
     * toast and sends the exception with its request code to the reporter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> myError) {
        LogUtil.showToast(getActivity(), R.string.network_exception);
        swipeRefreshLayout.setRefreshing(false);
        // A failed next-page load gives its page back so the next scroll asks for it again.
        if (isLoading && currentPage > 1) {
            currentPage--;
        }
        // Cleared for refresh and next-page failures alike, so the next scroll to the end can try
        // again.
        isLoading=false;
        LogUtil.logDebug("HomeFragment 异常：", myError.getE().toString());
        ExceptionReporter.reportException("NewsFragment onEvent CommonError 接口编号:" + myError.getCode() + ",异常:" + myError.getE().toString(), getActivity());
    }
    /**
     * Runs on the main thread after a successful HTTP exchange. The body is read into a string
     * once and reused both for parsing and for the error report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> result) {
        String responseText = "";
        try {

            responseText = result.getResponse().body().string();
            // Cleared before the request code is checked, so even a dropped or unparsable reply
            // lets scrolling ask for the next page.
            isLoading=false;
            switch (result.getCode()) {
                // Example: the user scrolls to page 3 and then refreshes. The page 3 reply carries
                // page=3 while currentPage is 1, so it is ignored and only the page 1 reply fills
                // the list.
                case 0:
                    // A reply for a page other than currentPage was overtaken by a refresh.
                    if (!String.valueOf(currentPage).equals(result.getResponse().request().url().queryParameter("page"))) {
                        break;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    Gson gson = new Gson();
                    // Parses the reply as a CommonResultData wrapping an ArticlesList. Articles
                    // are appended only when the status code is the string "200" and the list is
                    // non-empty; otherwise the list stays as it was.
                    CommonResultData<ArticlesList> commonResultData = gson.fromJson(responseText, new TypeToken<CommonResultData<ArticlesList>>() {
                    }.getType());
                    if (commonResultData.getStatus().getCode().equals("200")) {
                        if (commonResultData.getData().getArticles() != null && commonResultData.getData().getArticles().size() > 0) {
                            articles.addAll(commonResultData.getData().getArticles());
                            articleAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Parse errors and failed body reads are logged and reported with the request code and
            // the raw reply text.
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("NewsFragment onEvent 接口编号:" + result.getCode() + ",后台返回结果:" + responseText + ",异常:" + e.toString(), getActivity());
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsFragment");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        // Each resume asks MainActivity to update its title and starts analytics page tracking
        // again.
        super.onResume();
        ((MainActivity)getActivity()).updateWorkOrderTitle();
        MobclickAgent.onPageStart("NewsFragment");
        MobclickAgent.onResume(getActivity());
    }
}
