/*
 * Home tab: a paged article list with pull-to-refresh, week and month rank tabs, search and a
 * startup version check. Network calls go through AccessRequest with a fragment-private EventBus.
 * The main-thread onEvent tells replies apart by request code: 0 is an article page, 1 the version
 * check, 2 the gold-coin switch, and 3 and 4 a share link. Article pages are appended to the
 * articles list that the adapter shares, and page 1 also supplies the rank tab names and the
 * month-rank URL. The login token is parsed from the "LoginInfo" PrefsStore in initViews and again
 * whenever the fragment is shown.
 */
package com.braratia.cn.Fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Activity.ArticalSearchActivity;
import com.braratia.cn.Activity.LoanActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Adapter.ArticleAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppConfig;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Controller.UpdateManager;
import com.braratia.cn.Model.Articles;
import com.braratia.cn.Model.ArticlesList;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.InviteShare;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.Version;
import com.braratia.cn.R;
import com.braratia.cn.View.RecyclerViewBanner;
import com.braratia.cn.View.WrapContentLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {

    /**
     * Bound in onCreateView, before initViews uses them.
     */
    @BindView(R.id.recyclerView)RecyclerView  recyclerView;
    @BindView(R.id.SwipeRefreshLayout)SwipeRefreshLayout  swipeRefreshLayout;
    @BindView(R.id.rv_banner) RecyclerViewBanner recyclerViewBanner;
    @BindView(R.id.toolbar)Toolbar toolbar;
    @BindView(R.id.WeekRankTV)TextView weekRankTV;
    @BindView(R.id.MonthRankTV)TextView monthRankTV;
    @BindView(R.id.WeekRankIcon)TextView weekRankIcon;
    @BindView(R.id.MonthRankIcon)TextView monthRankIcon;

    WrapContentLinearLayoutManager layoutManager;

    /**
     * loading is cleared whenever a reply or an error arrives. page is the article page that
     * loadArticles requests, and it is stepped back when an article load fails.
     */
    boolean loading = false;
    int page = 1;

    private ArticleAdapter articleAdapter;
    ArrayList<Articles>articles;

    private View rootView;
    private Login login;
    /**
     * rankUrl stays empty until the first page arrives, and it is set from that page's second tab;
     * the month-rank screen opens whatever value it holds at the time.
     */
    private String rankUrl = "", token = "";
    private PrefsStore loginStore;
    private AlertDialog dialog;
    /**
     * A private bus, so only replies to this fragment's own requests, and to the adapter it is
     * given to, reach the onEvent methods.
     */
    private EventBus eventBus;
    /**
     * Set only in onHiddenChanged, from whether stored login content exists.
     */
    private boolean loggedIn = false;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * The fragment is bound and registered before initViews because initViews sends requests whose
     * replies post to this bus.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        eventBus = new EventBus();
        eventBus.register(this);

        initViews();
        return rootView;
    }

    /**
     * The toolbar becomes the support action bar without a shadow. The toolbar's own setElevation
     * is called only from API 21 on, because View.setElevation exists only from that level.
     */
    private void initViews() {
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setElevation(0);
        if (Build.VERSION.SDK_INT >= 21) {
            toolbar.setElevation(0);
        }

        loginStore = new PrefsStore(getActivity(), "LoginInfo");
        String loginString = loginStore.getContent();
        // Login JSON is parsed only when stored content is non-empty; otherwise token stays empty
        // and requests go out without one.
        if (!AppUtil.isEmpty(loginString)) {
            login = new Gson().fromJson(loginString, Login.class);
            token = login.getToken();
        }

        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        articles = new ArrayList<Articles>();
        articleAdapter = new ArticleAdapter(articles, getActivity(), eventBus);

        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(articleAdapter);
        recyclerView.addOnScrollListener(new HomeScrollListener(this));

        articleAdapter.setListener(new HomeItemClickListener(this));

        // Both requests go out together. Replies can come back in either order and are matched by
        // request code, 0 for articles and 1 for the version.
        loadArticles();

        checkAppVersion();
    }

    //校验版本更新
    private void checkAppVersion() {
        // Sends the installed versionName as app_version with request code 1. The reply's url,
        // content and type feed an UpdateManager dialog. If the package info cannot be found, the
        // error is only logged and reported.
        try {
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            int versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
            LogUtil.logDebug("versionName====", versionName+",versionCode="+versionCode);

            String uri = AppUtil.getBaseUrl(getActivity())
                    + "/api/check/appversion?app_version="
                    + versionName;

            String loginString = "";
            if (login != null && login.getToken() != null) {
                loginString = login.getToken();
            }
            AccessRequest.doGet(getActivity(), uri, loginString, 1, eventBus);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.logDebug("HomeFragment updateApp 异常：", e.toString());
            ExceptionReporter.reportException("HomeFragment updateApp 异常:"+e.toString(), getActivity());
        }
    }

    /**
     * If the target package has no launch intent, urlName is opened with ACTION_VIEW instead.
     * Otherwise a plain-text share addressed to that package is sent with text from
     * AppUtil.getShareTip, so the launch intent serves only to check that the app is installed.
     */
    private void shareApp(String packageName, String urlName, String title, String contentUrl){
        PackageManager manager = getActivity().getPackageManager();
        Intent sharingIntent = manager.getLaunchIntentForPackage(packageName);
        if (sharingIntent == null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(urlName);
            intent.setData(uri);
            startActivity(intent);
        } else {
            sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.setPackage(packageName);
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "分享");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppUtil.getShareTip(getActivity(), title, contentUrl)); //分享的内容
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(sharingIntent);
        }
    }

    /**
     * Month opens rankUrl in LoanActivity titled with the tab's current text. Week only restyles
     * the tabs and calls refreshWeekRank.
     */
    @OnClick({R.id.WeekRank, R.id.MonthRank, R.id.Search, R.id.ShowMine})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.MonthRank://月排行
                openMonthRank();
                break;
            // Only the week tab changes the tab colors; opening month rank leaves them as they
            // are.
            case R.id.WeekRank://周排行
                weekRankTV.setTextColor(getResources().getColor(R.color.yellow));
                weekRankIcon.setVisibility(View.VISIBLE);
                monthRankTV.setTextColor(getResources().getColor(R.color.black));
                monthRankIcon.setVisibility(View.GONE);
                refreshWeekRank();
                break;
            case R.id.Search://搜索
                Intent intent = new Intent(getActivity(), ArticalSearchActivity.class);
                startActivity(intent);
                break;
            // Assumes the host is MainActivity; any other host makes the cast throw.
            case R.id.ShowMine://我的
                ((MainActivity)getActivity()).showMineTab();
                break;
        }
    }

    /**
     * The title is the month tab's text, which page 1 of the article reply sets from the second
     * tab name.
     */
    private void openMonthRank(){
        Intent intent = new Intent(getActivity(), LoanActivity.class);
        intent.putExtra("Url", rankUrl);
        intent.putExtra("Title", monthRankTV.getText().toString());
        startActivity(intent);
    }

    private void refreshWeekRank(){
    }

    //加载列表数据
    final void loadArticles(){
        // Requests article page number page with request code 0. The reply only appends to
        // articles and never clears it, so any reset of the list or of page is up to the caller.
        if(articleAdapter != null){
            articleAdapter.notifyDataSetChanged();
            articleAdapter.notifyItemRemoved(articleAdapter.getItemCount());
        }


        String uri = AppUtil.getBaseUrl(getActivity()) + "/api?page="+page;

        String loginString = "";
        if (login != null && login.getToken() != null) {
            loginString = login.getToken();
        }
        AccessRequest.doGet(getActivity(), uri, loginString, 0, eventBus);
    }


    /**
     * Refreshes MainActivity's title and starts Umeng page and session tracking. onPause ends the
     * same page name, so each start is paired with an end.
     */
    @Override
    public void onResume() {
        super.onResume();
        //刷新头部工单标题
        ((MainActivity)getActivity()).updateWorkOrderTitle();
        //友盟统计
        MobclickAgent.onPageStart("HomeFragment");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("HomeFragment");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        eventBus.unregister(this);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs on the main thread. The body is read once into results for both parsing and the error
     * report. Any parse failure or missing field goes to the catch, which closes the dialog, stops
     * the spinner, clears loading and reports the raw reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        Response responseBody;
        String results = "";
        try {
            responseBody = response.getResponse();
            results = responseBody.body().string();
            LogUtil.logDebug("HomeFragment code===", response.getCode()+",result="+results);
            loading = false;

            CommonResultData commonResultData;
            switch (response.getCode()) {
                case 0: {
                    // Only article replies stop the refresh spinner here; other codes leave it
                    // alone unless they fail.
                    swipeRefreshLayout.setRefreshing(false);
                    commonResultData = new Gson().fromJson(results, new TypeToken<CommonResultData<ArticlesList>>() {
                    }.getType());
                    if (commonResultData.getStatus().getCode().equals("200")) {
                        //月排行数据
                        if (page == 1) {
                            // Only page 1 carries the rank tabs: index 0 names the week tab, and
                            // index 1 names the month tab and supplies rankUrl. A reply with fewer
                            // than two tabs throws and is reported by the catch.
                            rankUrl = ((ArticlesList) commonResultData.getData()).getTabs().get(1).getUrl();
                            weekRankTV.setText(((ArticlesList) commonResultData.getData()).getTabs().get(0).getName());
                            monthRankTV.setText(((ArticlesList) commonResultData.getData()).getTabs().get(1).getName());
                        }

                        // A missing or empty article list leaves the screen unchanged; otherwise
                        // the new items are added after those of earlier pages.
                        if (((ArticlesList) commonResultData.getData()).getArticles() != null &&
                                ((ArticlesList) commonResultData.getData()).getArticles().size() > 0) {
                            articles.addAll(((ArticlesList) commonResultData.getData()).getArticles());
                            articleAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                case 1: {
                    //检查版本
                    commonResultData = new Gson().fromJson(results, new TypeToken<CommonResultData<Version>>() {
                    }.getType());
                    // The update dialog is built and shown without checking the reply's status
                    // code.
                    UpdateManager updateManager = new UpdateManager(getActivity(),
                            ((Version) commonResultData.getData()).getUrl(),
                            ((Version) commonResultData.getData()).getContent(),
                            ((Version) commonResultData.getData()).getType());
                    updateManager.show();
                    break;
                }
                // Closes any progress dialog, then on status "200" stores the reply's flag in the
                // global AppConfig.showGoldCoin and has MainActivity refresh its title.
                case 2: {
                    dismissDialog();
                    commonResultData = new Gson().fromJson(results, new TypeToken<CommonResultData<Boolean>>() {
                    }.getType());
                    if (commonResultData.getStatus().getCode().equals("200")) {
                        AppConfig.showGoldCoin = (Boolean) commonResultData.getData();
                        ((MainActivity) getActivity()).updateWorkOrderTitle();
                    }
                    break;
                }
                // Case 3 has an empty block and falls through into case 4, so both codes are
                // handled the same way.
                case 3:{//第三方分享获取分享地址成功
                }
                case 4:{//第三方分享获取分享地址成功
                    commonResultData = new Gson().fromJson(results, new TypeToken<CommonResultData<InviteShare>>(){}.getType());
                    // The target app is chosen from the share link: a link containing
                    // channel=facebook goes to the Facebook app, one containing channel=whatsapp
                    // goes to WhatsApp, and any other link is ignored.
                    if(((InviteShare)commonResultData.getData()).getLink().indexOf("channel=facebook") >= 0){
                        shareApp("com.facebook.katana", "https://play.google.com/store/apps/details?id=com.facebook.katana", ((InviteShare)commonResultData.getData()).getTitle(), ((InviteShare)commonResultData.getData()).getLink());
                    }else if(((InviteShare)commonResultData.getData()).getLink().indexOf("channel=whatsapp") >= 0){
                        shareApp("com.whatsapp", "https://play.google.com/store/apps/details?id=com.whatsapp", ((InviteShare)commonResultData.getData()).getTitle(), ((InviteShare)commonResultData.getData()).getLink());
                    }
                    break;
                }

            }
        } catch (Exception e) {
            dismissDialog();
            swipeRefreshLayout.setRefreshing(false);
            loading = false;

            LogUtil.logDebug("test 异常：", e.toString());
            String exceptionParameter = response.getCode() + ",uri=" + response.getUri()+",后台返回结果:"+results+",异常:"+e.toString();
            ExceptionReporter.reportException("HomeFragment onEvent 接口编号:" + exceptionParameter, getActivity());
        }
    }

    /**
     * Stops the spinner, toasts, clears loading, closes the dialog and reports the failing
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> commonError) {
        swipeRefreshLayout.setRefreshing(false);
        LogUtil.showToast(getActivity(), R.string.network_exception);
        loading = false;
        // For a failed article page the counter steps back, but never below 1, so the next load
        // asks for the same number again; for example, a failure while page is 3 leaves it at 2.
        if (commonError.getCode() == 0 && page > 1)
            page--;

        dismissDialog();

        LogUtil.logDebug("HomeFragment 异常：", commonError.getE().toString());
        ExceptionReporter.reportException("HomeFragment onEvent CommonError 接口编号:"  + commonError.getCode() + ",uri=" + commonError.getUri()+",异常:"+commonError.getE().toString(), getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Login state is cleared before the store is read again, so a logout since the fragment
        // was last shown leaves token empty and loggedIn false. Showing the fragment does not
        // reload the articles.
        if (!hidden) {
            loggedIn = false;
            login = null;
            token = "";
            loginStore = new PrefsStore(getActivity(), "LoginInfo");
            String loginString = loginStore.getContent();
            if (!AppUtil.isEmpty(loginString)) {
                login = new Gson().fromJson(loginString, Login.class);
                token = login.getToken();
                loggedIn = true;
            }
        }
    }
}
