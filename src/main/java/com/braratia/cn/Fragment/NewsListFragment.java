/*
 * Shows the articles of one category, named by the Slug argument, with pull-to-refresh, a
 * next-page request at the end of the list or on a ProgressBar event, and ad rows that open
 * LoanActivity. Requests go out on new threads through AccessRequest with this fragment's
 * EventBus: request code 0 is the list, 1 an ad click count, and 2 one article's like and comment
 * counts. The list reply is handled off the main thread and posts its UI work back: the merge runs
 * through a main-looper Handler, then an Integer event sets the tip and footer. onActivityCreated
 * binds the views, and init asks for the first page.
 */
package com.braratia.cn.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Activity.ArticalDetailActivity;
import com.braratia.cn.Activity.LoanActivity;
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
import com.braratia.cn.Model.GotoClass;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.ParamList;
import com.braratia.cn.R;
import com.braratia.cn.View.WrapContentLinearLayoutManager;
import com.braratia.cn.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListFragment extends Fragment {

    private WrapContentLinearLayoutManager layoutManager;
    private ArticleAdapter articleAdapter;
    public  EventBus eventBus;
    /**
     * Shared with the adapter, so merges here followed by notify calls change the rows. It is set
     * to null in onDestroy.
     */
    ArrayList<Articles> articles;
    /**
     * Scratch list used during a refresh to hold the rows already shown while the new page is put
     * in front of them.
     */
    private ArrayList<Articles> cachedArticles;
    private View rootView;
    @BindView(R.id.LoadingImage)
    ImageView loadingImage;
    Context context;
    /**
     * Body of the last reply, kept for the log in the SwipeRefreshLayout handler and for error
     * reports.
     */
    private String responseText;
    /**
     * slug becomes the category query parameter. Both values come from the Name and Slug
     * arguments.
     */
    private String name,slug;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from a next-page request until its reply or error, which blocks further scroll or
     * ProgressBar triggers in the meantime.
     */
    boolean isLoadingMore =false;
    /**
     * Page last asked for. It goes back by one when a next-page request fails or when a reply
     * brings no articles.
     */
    int page=1;
    int startPage=1;
    /**
     * True for page 1 requests from the first load or a refresh, and false for next pages. It
     * decides whether a merge prepends or appends and whether the tip text is shown.
     */
    boolean isRefresh=true;
    @BindView(R.id.TipShow)
    TextView tipShow;
    /**
     * One entry per row of category 3 or 4, keyed by the row index as text. adItemCount counts the
     * entries whose value is "1".
     */
    private ArrayList<ParamList> params = new ArrayList<>();
    /**
     * Row last clicked. It is read again when the detail screen returns and when the count reply
     * of request code 2 arrives.
     */
    int position=0;
    /**
     * Keeps the scroll listener from asking for more pages until init has asked for page 1.
     */
    private boolean isFirstLoad=true;
    private int adItemCount = 0;
    private void initViews() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh does not empty the list; the reply handler puts page 1 in front of the
                // rows already shown. isLoadingMore is left as it is.
                isRefresh = true;
                page = 1;
                loadArticles();
            }
        });
        cachedArticles = new ArrayList<>();
        articles = new ArrayList<>();

        articleAdapter = new ArticleAdapter(articles, context, eventBus);
        layoutManager = new WrapContentLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(articleAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The flag is set before anything else, so further onScrolled calls during the
                // same fling do nothing until the response arrives. Nothing more is asked for
                // before init has asked for the first page.
                if (!isLoadingMore && !isFirstLoad && !recyclerView.canScrollVertically(1)) { //1判断底部
                    isLoadingMore = true;
                    isRefresh = false;
                    page += 1;
                    loadArticles();
                }
            }
        });
        articleAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Saved so onActivityResult and the count reply can find this row again.
                position = pos;
                Articles article = articles.get(position);
                // Ad rows (categories 1, 2, 5 and 6) count the click and open their page; the
                // other rows open the article.
                int category = article.getCategory();
                // Example: a row of category 5 counts as an ad, while a row of category 3 opens
                // the article.
                String event = category == 1 || category == 2 || category == 5 || category == 6 ? "reportStatistic" : "gotoContent";
                if(event.equals("gotoContent")){
                    Intent newIntent = new Intent(context, ArticalDetailActivity.class);
                    newIntent.putExtra("Aid", article.getAid());
                    newIntent.putExtra("Duration", article.getDuration());
                    newIntent.putExtra("Title", article.getTitle());
                    newIntent.putExtra("Popup", article.getPopup());
                    newIntent.putExtra("PopupTime", article.getPopup_time());
                    if (article.getImages() != null && article.getImages().size() > 0) {
                        newIntent.putExtra("ImageUri", article.getImages().get(0));
                    }
                    // Request code 16 makes onActivityResult reload this row's like and comment
                    // counts when the detail screen closes.
                    startActivityForResult(newIntent, 16);
                }else if(event.equals("reportStatistic")) {
                    // The click is reported first with request code 1, whose reply falls to the
                    // default case and is ignored. The row's Url then opens in LoanActivity.
                    reportAdStatistic(article.getAid());
                    Intent adIntent = new Intent(context, LoanActivity.class);
                    adIntent.putExtra("Url", article.getUrl());
                    adIntent.putExtra("Title", article.getTitle());
                    startActivity(adIntent);
                }

            }
        });
    }

    /**
     * Posts the article id with a signature from AppUtil.signAid and an empty token argument,
     * under request code 2. The reply updates the counts of the row at position.
     */
    private void loadArticleCount(String aid) {
        String getUrl = AppUtil.getBaseUrl(context) + "/api/article/listCount";
        Map<String,String> params = new HashMap<String, String>();
        String loginInfoContent = new PrefsStore(context, "LoginInfo").getContent();
        params.put("aid", aid);
        params.put("sign", AppUtil.signAid(context, aid));

        AccessRequest.doPost(context, getUrl, params, "", 2, eventBus);
    }

    final void loadArticles() {
        // RecyclerView rejects adapter notifications while it is computing a layout, so the redraw
        // is done only when the list is idle and not laying out.
        if (recyclerView!= null && recyclerView.getScrollState() == 0 && !recyclerView.isComputingLayout() && articleAdapter != null) {
            articleAdapter.notifyDataSetChanged();
            articleAdapter.notifyItemRemoved(articleAdapter.getItemCount());
        }
        // The app's version name goes into the query. If it can't be read, the error is reported
        // and the request still goes out with an empty version.
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        }catch (Exception e) {
            e.printStackTrace();
            LogUtil.logDebug("NewsListFragment getData 异常:", e.toString());
            ExceptionReporter.reportException("NewsListFragment getData 异常:" + e.toString(), context);
        }

        // Example: page 2 gives /api/article/list?page=2&category= followed by slug and then
        // &version=. A null slug is written as the text null by string concatenation.
        String getUrl = AppUtil.getBaseUrl(context) + "/api/article/list?page=" + page + "&category=" + slug + "&version=" + version;


        // Runs the GET on a new thread. Its reply comes back as a CommonResponse or CommonError
        // event on eventBus.
        new  Thread(new Runnable() {
            @Override
            public void run() {
                AccessRequest.doGet(context, getUrl, "", 0, eventBus);
            }
        }).start();

    }

    /**
     * Stores the given arguments and context, creates and registers a bus only if none exists, and
     * asks for page 1 on the first call only. A null bundle keeps the earlier name and slug.
     */
    public void init(Bundle bundle, Context context) {
        this.context = context;
        if (bundle != null) {
            name = bundle.getString("Name");
            slug = bundle.getString("Slug");
        }
        if (eventBus == null) {
            eventBus = new EventBus();
            eventBus.register(this);
        }
        LogUtil.logDebug("NewsListFragment getFirst tempFirstFlag====", (isFirstLoad) + ",page=" + (page) + ",name=" + name +",slug="+slug);
        // After this first load isFirstLoad is false, which also turns on the scroll listener's
        // next-page requests.
        if (page == 1 && isFirstLoad) {
            loadArticles();
            isFirstLoad = false;
        }
    }

    /**
     * Sends the ad id with the stored login token, both as a form field and as the token argument.
     * Without a stored login, both are empty strings.
     */
    final void reportAdStatistic(final String aid) {
        String getUrl = AppUtil.getBaseUrl(context) + "/api/ad/statistic";
        Map<String,String> params = new HashMap<String, String>();
        String loginInfoContent = new PrefsStore(context, "LoginInfo").getContent();
        String token="";
        if(!AppUtil.isEmpty(loginInfoContent)){
            token= new Gson().fromJson(loginInfoContent,Login.class).getToken();
            params.put("token",token);
        }  else {
            params.put("token","");
        }
        params.put("ad_id",aid);
        AccessRequest.doPost(context, getUrl, params, token, 1, eventBus);
    }

    /**
     * Binds the views to the layout from onCreateView and reads the Name and Slug arguments. It
     * then resets page to 1 and isFirstLoad to true and registers a new bus before initViews
     * builds the adapter with it. Scroll loading stays off until init next asks for page 1.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, rootView);
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("Name");
            slug = bundle.getString("Slug");
        }
        isFirstLoad = true;
        LogUtil.logDebug("NewsListFragment onCreateView name=", (name) + ",slug=" + slug + ",tempFirstFlag=" + isFirstLoad);
        eventBus = new EventBus();
        eventBus.register(this);
        page=1;
        initViews();
    }
    /**
     * Only request code 16 is handled. It reloads the counts for the row at position, which must
     * still be in articles.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 16){
            loadArticleCount(articles.get(position).getAid());
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
        return rootView;
    }
    /**
     * Unregisters, then empties and drops the list and adapter. A merge already posted to the main
     * looper can still run after this, which is why that merge checks articles for null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
        articles.clear();
        articles=null;
        articleAdapter=null;
    }
    /**
     * Posted by the list reply handler from its background thread, so that stopping the spinner
     * and hiding the loading image run on the main thread. The parameter is the same view as the
     * field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwipeRefreshLayout swipeRefreshLayout) {
        LogUtil.logLong("NewsListFragment result test1111=", responseText);
        swipeRefreshLayout.setRefreshing(false);
        this.loadingImage.setVisibility(View.GONE);
        AppUtil.recycleDrawingCache(loadingImage);

    }
    /**
     * A second way to ask for the next page. It is ignored while a next page loads or a refresh
     * spinner shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressBar progressBar) {
        if (!isLoadingMore && !swipeRefreshLayout.isRefreshing()) {
            isLoadingMore = true;
            isRefresh = false;
            page++;
            loadArticles();
        }
    }
    /**
     * An ArticleAdapter event on the bus redraws the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleAdapter articleAdapter) {
        articleAdapter.notifyDataSetChanged();
    }
    /**
     * Posted after the count reply of request code 2. It redraws only the row at position, on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Articles article) {
        articleAdapter.notifyItemChanged(position);
    }
    /**
     * On a failed next page, the page number goes back by one so the next trigger asks for the
     * same page. A failed refresh keeps page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> myError) {
        swipeRefreshLayout.setRefreshing(false);
        LogUtil.showToast(context, R.string.network_exception);
        if (isLoadingMore) {
            page -= 1;
        }
        isLoadingMore =false;
        LogUtil.logDebug("HomeNewsFragment 异常：", myError.getE().toString());
        ExceptionReporter.reportException("NewsListFragment onEvent CommonError 接口编号:" + myError.getCode() + ",uri=" + myError.getUri() + ",异常:" + myError.getE().toString(), context);
    }
    /**
     * Runs on a background thread, so each UI change is handed to the main thread through the bus
     * or a Handler. isLoadingMore is cleared as soon as the body is read.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CommonResponse<Response> result) {
        try {
            responseText = result.getResponse().body().string();
            isLoadingMore =false;
            eventBus.post(swipeRefreshLayout);
            switch (result.getCode()) {
                case 0:
                    Gson gson = new Gson();
                    CommonResultData<ArticlesList> commonResultData = gson.fromJson(responseText, new TypeToken<CommonResultData<ArticlesList>>() {
                    }.getType());
                    if (commonResultData.getStatus().getCode().equals("200")) {
                        if (commonResultData.getData().getArticles() != null && commonResultData.getData().getArticles().size() > 0) {
                            final List<Articles> newArticles = commonResultData.getData().getArticles();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (articles == null) {
                                        return;
                                    }
                                    // Example: with rows [A, B] shown, a refresh returning [C, D]
                                    // gives [C, D, A, B]. A next page returning [E] then gives [C,
                                    // D, A, B, E].
                                    if(isRefresh) {
                                        cachedArticles.clear();
                                        cachedArticles.addAll(articles);
                                        articles.clear();
                                        articles.addAll(newArticles);
                                        articles.addAll(cachedArticles);
                                    } else
                                        articles.addAll(newArticles);
                                    // The ad entries are rebuilt from scratch after every merge.
                                    // With rows 0 and 3 of category 3 or 4, params holds keys "0"
                                    // and "3" with value "1", and adItemCount is 2.
                                    adItemCount = 0;
                                    params.clear();
                                    for (int i = 0; i < articles.size(); i++) {
                                        if (articles.get(i).getCategory() == 3 || articles.get(i).getCategory() == 4) {
                                            ParamList param = new ParamList();
                                            param.setKey("" + i);
                                            param.setValue("" + 1);
                                            params.add(param);
                                            adItemCount++;
                                        }
                                    }
                                    // The number of new articles, not the list size, decides the
                                    // tip and footer in the Integer handler.
                                    eventBus.post(newArticles.size());
                                }
                            });
                        } else {
                            // An empty page posts 0. A status other than "200" posts nothing, so
                            // the tip and footer stay unchanged.
                            eventBus.post(0);
                        }

                    }
                    break;
                case 2:
                    Gson gsonArticle = new Gson();
                    CommonResultData<Articles> commonResultArticleData = gsonArticle.fromJson(responseText, new TypeToken<CommonResultData<Articles>>() {
                    }.getType());
                    if (commonResultArticleData.getStatus().getCode().equals("200")) {
                        // Copies the fresh counts into the clicked row, then posts an Articles
                        // event so the row is redrawn on the main thread.
                        articles.get(position).setLike_count(commonResultArticleData.getData().getLike_count());
                        articles.get(position).setComment_count(commonResultArticleData.getData().getComment_count());
                        eventBus.post(new Articles());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Failures are logged and reported with the request code, the URI and the raw reply
            // text.
            e.printStackTrace();
            LogUtil.logDebug("NewsListFragment onEvent 异常:", e.toString());
            ExceptionReporter.reportException("NewsListFragment onEvent 接口编号：" + result.getCode() + ",uri=" + result.getUri() + ",后台返回结果:" + responseText + ",异常:" + e.toString(), context);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickComment clickComment) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickLike clickLike) {
        LogUtil.logDebug("NewsListFragment onEvent clickLick position=", clickLike.getPosition() + "");
    }

    /**
     * Sets the value of the entry with the matching row key and recounts the "1" values over all
     * entries. Example: with entries "0"=1 and "3"=1, an event "3"=0 gives adItemCount 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParamList param) {
        adItemCount = 0;
        for (int i = 0; i < params.size(); i++) {
            if (param.getKey().equals(params.get(i).getKey())) {
                params.get(i).setValue(param.getValue());
            }
            if (params.get(i).getValue().equals("1"))
                adItemCount++;
        }

    }

    /**
     * Runs on the main thread with the number of new articles from a list reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer count){
        // When there are new articles, a refresh shows the count in the tip, and the footer is set
        // to its not-ended state for the current page.
        if(count > 0){
            if(isRefresh) {
                tipShow.setVisibility(View.VISIBLE);
                tipShow.setText(String.format(context.getString(R.string.news_list1), count + ""));
            } else
                tipShow.setVisibility(View.GONE);

            articleAdapter.setFooterState(false,page);
            articleAdapter.notifyDataSetChanged();
        } else {
            if(isRefresh) {
                tipShow.setVisibility(View.VISIBLE);
                tipShow.setText(getResources().getString(R.string.no_news));
            } else {
                tipShow.setVisibility(View.GONE);
            }
            // With no articles, the page goes back by one and the footer shows its ended state.
            // Page 3 coming back empty leaves page 2, so the next trigger asks for page 3 again.
            // An empty refresh leaves page 0, so the next trigger asks for page 1.
            page = page -1;
            articleAdapter.setFooterState(true, page);
            articleAdapter.notifyDataSetChanged();
        }
        // The Handler is created on the main thread here, so the tip is hidden there 2000 ms
        // later, whatever it showed.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipShow.setVisibility(View.GONE);
            }
        },2000);
    }
    @Override
    public void onStop() {
        super.onStop();
    }
}
