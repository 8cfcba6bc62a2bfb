/*
 * Shows two server-provided income rankings in one list and lets the user switch between them.
 * onCreate binds views, creates a private EventBus and registers on it, then requestRankList sends
 * one GET with the stored login token, passing that bus and request code 0. The CommonResponse
 * handler parses the reply, fills goldRankList and balanceRankList, and shows the gold list. The
 * WeekRank and MonthRank tabs swap the list's adapter between the two lists. Network failures
 * arrive as CommonError on the same bus, where they are toasted and reported.
 */
package com.braratia.cn.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braratia.cn.Adapter.IncomeRankingAdapter;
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
import com.braratia.cn.Model.SecondRank;
import com.braratia.cn.Model.SecondRankList;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncomeRankingActivity extends BaseActivity {

    /**
     * A bus owned by this activity rather than the default one, so its onEvent handlers only see
     * replies to requests that were handed this bus; registered in onCreate and unregistered in
     * onDestroy.
     */
    private EventBus eventBus;

    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.DataList)
    ListView dataList;
    @BindView(R.id.MonthRankIcon)
    TextView monthRankIcon;
    @BindView(R.id.MonthRankTV)
    TextView monthRankTV;
    @BindView(R.id.WeekRankTV)
    TextView weekRankTV;
    @BindView(R.id.WeekRankIcon)
    TextView weekRankIcon;

    private IncomeRankingAdapter adapter;

    /**
     * Both lists are created once in onCreate and filled by the success handler; every adapter
     * built by showGoldRank or showBalanceRank wraps one of these same list objects.
     */
    private ArrayList<SecondRank> goldRankList, balanceRankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_ranking);
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);
        // The bus is created and registered before requestRankList passes it to AccessRequest, so
        // a reply posted to it already has a subscriber.
        eventBus = new EventBus();
        eventBus.register(this);
        title.setText(getResources().getString(R.string.income_rank));
        goldRankList = new ArrayList<>();
        balanceRankList = new ArrayList<>();
        requestRankList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @OnClick({R.id.Back, R.id.MonthRank, R.id.WeekRank})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
            // The WeekRank tab turns its own label yellow, shows its icon, greys and hides the
            // MonthRank tab, and shows goldRankList; MonthRank does the mirror image and shows
            // balanceRankList.
            case R.id.WeekRank:
                weekRankTV.setTextColor(getResources().getColor(R.color.yellow));
                weekRankIcon.setVisibility(View.VISIBLE);
                monthRankTV.setTextColor(getResources().getColor(R.color.black));
                monthRankIcon.setVisibility(View.GONE);
                showGoldRank();
                break;
            case R.id.MonthRank:
                monthRankTV.setTextColor(getResources().getColor(R.color.yellow));
                monthRankIcon.setVisibility(View.VISIBLE);
                weekRankTV.setTextColor(getResources().getColor(R.color.black));
                weekRankIcon.setVisibility(View.GONE);
                showBalanceRank();
                break;
        }
    }

    private void requestRankList() {
        // If nothing usable is stored under "LoginInfo", Gson yields null and the token stays the
        // empty string, so the request is still sent, just without a token.
        PrefsStore prefsStore = new PrefsStore(this, "LoginInfo");
        Gson gson = new Gson();
        Login login = gson.fromJson(prefsStore.getContent(), Login.class);
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        String url = AppUtil.getBaseUrl(this) + "/api/rank/list";
        // Request code 0 is the value the response handler's switch matches to parse this ranking
        // reply.
        AccessRequest.doGet(this, url, token, 0, eventBus);
    }

    private void showBalanceRank() {
        // A fresh adapter is built on each tab switch; the last argument is 1 here and 0 in
        // showGoldRank, which is how the two calls differ apart from the list.
        adapter = new IncomeRankingAdapter(balanceRankList, IncomeRankingActivity.this, 1);
        dataList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void showGoldRank() {
        adapter = new IncomeRankingAdapter(goldRankList, IncomeRankingActivity.this, 0);
        dataList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(CommonError<Exception> error) {
        hideLoading();
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("IncomeRankingActivity 异常：", error.getE().toString());
        ExceptionReporter.reportException("IncomeRankingActivity onEvent CommonError 接口编号:" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), IncomeRankingActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(CommonResponse<Response> response) {
        String result = "";
        try {
            hideLoading();
            // The body is read into result before parsing so the catch block can include the raw
            // server text in its report.
            result = response.getResponse().body().string();
            LogUtil.logLong("IncomeRankingActivity result===", result);
            switch (response.getCode()) {
                case 0:
                    Gson gson = new Gson();
                    Type type = new IncomeRankTypeToken(IncomeRankingActivity.this).getType();
                    // IncomeRankTypeToken supplies the generic type, which is why getData can be
                    // cast to SecondRankList below.
                    CommonResultData resultData = gson.fromJson(result, type);
                    if (resultData.getStatus().getCode().equals("200")) {
                        // addAll appends without clearing; the lists start empty and the request
                        // is only sent from onCreate, so each is filled once.
                        goldRankList.addAll(((SecondRankList) resultData.getData()).getGoldrank());
                        balanceRankList.addAll(((SecondRankList) resultData.getData()).getBalancerank());
                        // After a successful load the gold list is displayed, the same list the
                        // WeekRank tab selects.
                        showGoldRank();
                    } else if (resultData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(IncomeRankingActivity.this, resultData.getStatus().getMessage());
                        ClientApplication.logout();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new Login());
                    }
                    break;
            }
        } catch (Exception e) {
            hideLoading();
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("IncomeRankingActivity onEvent 接口编号:" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), IncomeRankingActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IncomeRankingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IncomeRankingActivity");
        MobclickAgent.onResume(this);
    }
}
