/*
 * Shows a signed-in user's entries in three tabs (in progress, waiting for the draw, revealed),
 * each with its own list, adapter and RecyclerView, and only one list visible at a time. Tab taps,
 * pull-to-refresh, scrolling to the bottom and a return from a child screen all set tab and the
 * page fields first, then call loadRecords, which posts the request with the token from stored
 * login info. Replies come back on a private EventBus registered in onCreate and land in the two
 * onEvent handlers. Those handlers hide the progress UI, drop replies for a tab no longer
 * selected, and fill or extend the current list. The pending flags, page counters and tab are the
 * state all these paths share.
 */
package com.braratia.cn.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import com.braratia.cn.Adapter.OverAdapter;
import com.braratia.cn.Adapter.ProcessAdapter;
import com.braratia.cn.Adapter.WaitingAdapter;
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
import com.braratia.cn.Model.MyTreasure;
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

public class MyTreasureActivity extends AppCompatActivity {
    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.ProcessRecyclerView)
    RecyclerView processRecyclerView;
    @BindView(R.id.WaitingRecyclerView)
    RecyclerView waitingRecyclerView;
    @BindView(R.id.OverRecyclerView)
    RecyclerView overRecyclerView;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ProcessTV)
    TextView processTV;
    @BindView(R.id.ProcessIcon)
    TextView processIcon;
    @BindView(R.id.WaitingTV)
    TextView waitingTV;
    @BindView(R.id.WaitingIcon)
    TextView waitingIcon;
    @BindView(R.id.OverTV)
    TextView overTV;
    @BindView(R.id.OverIcon)
    TextView overIcon;
    @BindView(R.id.OverLLayout)
    LinearLayout overLLayout;
    @BindView(R.id.WaitingLLayout)
    LinearLayout waitingLLayout;
    @BindView(R.id.ProcessLLayout)
    LinearLayout processLLayout;
    @BindView(R.id.NoContent)
    LinearLayout noContent;

    /**
     * Parsed once in onCreate from the stored login JSON. It may be null when nothing usable is
     * stored, and requests then go out with an empty token.
     */
    private Login login;
    /**
     * Created lazily by showLoading and reused for the life of the activity.
     */
    private AlertDialog loadingDialog;
    /**
     * A private bus rather than the default one. loadRecords hands this instance to each request,
     * and this activity's onEvent methods are the subscribers registered on it.
     */
    private EventBus eventBus;
    private PrefsStore loginStore;
    /**
     * The three lists are changed in place, and every change is followed by a notify on the
     * matching adapter so the rows on screen follow the list.
     */
    private ArrayList<MyTreasure> processList;
    private ArrayList<MyTreasure> waitingList;
    private ArrayList<MyTreasure> overList;
    ProcessAdapter processAdapter;
    WaitingAdapter waitingAdapter;
    OverAdapter overAdapter;
    /**
     * Kept as fields because the scroll listeners ask them for the last visible position.
     */
    WrapContentLinearLayoutManager processLayoutManager;
    WrapContentLinearLayoutManager waitingLayoutManager;
    WrapContentLinearLayoutManager overLayoutManager;

    /**
     * Each pending flag stops its tab's scroll listener from requesting another page. loadRecords
     * sets the flag for the current tab, and a 200 response for that tab, or its reply once the
     * tab is left, clears it. page is the value actually sent, so every caller copies the tab's
     * counter into it before calling loadRecords.
     */
    boolean processPending, waitingPending, overPending;
    // tab：1:进行中，2:等待开奖，3:已揭晓
    int processPage = 1, waitingPage = 1, overPage = 1, page = 1, tab = 1;

    /**
     * A header tap selects that tab, restarts its counter at page 1, highlights it and disables
     * its own header. The header stays disabled until a 200 reply for that tab or an error
     * re-enables it, so repeated taps on the selected tab send nothing. The other two lists are
     * emptied, so only the chosen tab's rows can appear.
     */
    @OnClick({R.id.Back, R.id.ProcessLLayout, R.id.WaitingLLayout, R.id.OverLLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.ProcessLLayout:
                tab = 1;
                processPage = 1;
                page = processPage;
                processTV.setTextColor(getResources().getColor(R.color.product_detail_red));
                processIcon.setVisibility(View.VISIBLE);
                overTV.setTextColor(getResources().getColor(R.color.black));
                overIcon.setVisibility(View.INVISIBLE);
                waitingTV.setTextColor(getResources().getColor(R.color.black));
                waitingIcon.setVisibility(View.INVISIBLE);
                processLLayout.setEnabled(false);
                waitingLLayout.setEnabled(true);
                overLLayout.setEnabled(true);
                waitingList.clear();
                waitingAdapter.notifyDataSetChanged();
                overList.clear();
                overAdapter.notifyDataSetChanged();
                processRecyclerView.setVisibility(View.VISIBLE);
                overRecyclerView.setVisibility(View.GONE);
                waitingRecyclerView.setVisibility(View.GONE);
                // tab and page are both set above because loadRecords reads both fields.
                loadRecords("processing");
                showLoading();
                break;
            case R.id.WaitingLLayout:
                tab = 2;
                waitingPage = 1;
                page = waitingPage;
                waitingTV.setTextColor(getResources().getColor(R.color.product_detail_red));
                waitingIcon.setVisibility(View.VISIBLE);
                overTV.setTextColor(getResources().getColor(R.color.black));
                overIcon.setVisibility(View.INVISIBLE);
                processTV.setTextColor(getResources().getColor(R.color.black));
                processIcon.setVisibility(View.INVISIBLE);
                waitingLLayout.setEnabled(false);
                processLLayout.setEnabled(true);
                overLLayout.setEnabled(true);
                processList.clear();
                processAdapter.notifyDataSetChanged();
                overList.clear();
                overAdapter.notifyDataSetChanged();
                waitingRecyclerView.setVisibility(View.VISIBLE);
                overRecyclerView.setVisibility(View.GONE);
                processRecyclerView.setVisibility(View.GONE);
                loadRecords("waiting");
                showLoading();
                break;
            case R.id.OverLLayout:
                tab = 3;
                overPage = 1;
                page = overPage;
                overTV.setTextColor(getResources().getColor(R.color.product_detail_red));
                overIcon.setVisibility(View.VISIBLE);
                waitingTV.setTextColor(getResources().getColor(R.color.black));
                waitingIcon.setVisibility(View.INVISIBLE);
                processTV.setTextColor(getResources().getColor(R.color.black));
                processIcon.setVisibility(View.INVISIBLE);
                overLLayout.setEnabled(false);
                waitingLLayout.setEnabled(true);
                processLLayout.setEnabled(true);
                waitingList.clear();
                waitingAdapter.notifyDataSetChanged();
                processList.clear();
                processAdapter.notifyDataSetChanged();
                overRecyclerView.setVisibility(View.VISIBLE);
                waitingRecyclerView.setVisibility(View.GONE);
                processRecyclerView.setVisibility(View.GONE);
                loadRecords("over");
                showLoading();
                break;
        }
    }

    /**
     * The view binding must come right after setContentView, since every later step uses the bound
     * views. The bus is registered before the first loadRecords, so the reply to that request has
     * a subscriber. The three list setups differ only in their list, adapter, pending flag and
     * page counter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_treasure);

        ClientApplication.addActivity(this);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        // On KITKAT and later the content is laid out behind the status bar and the navigation bar
        // is hidden. Immersive sticky mode shows the bars only briefly after a swipe from the
        // edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        eventBus = new EventBus();
        eventBus.register(this);

        title.setText(getResources().getString(R.string.my_treasure));

        loginStore = new PrefsStore(this, "LoginInfo");
        String loginInfo = loginStore.getContent();
        Gson gson = new Gson();
        login = gson.fromJson(loginInfo, Login.class);

        // 进行中
        processList = new ArrayList<>();
        processAdapter = new ProcessAdapter(processList, this);
        processLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        processRecyclerView.setLayoutManager(processLayoutManager);
        processRecyclerView.setAdapter(processAdapter);
        // Only the list of the selected tab is visible and can be scrolled, so the flag that
        // loadRecords sets from tab is this list's own flag.
        processRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page loads when scrolling stops with the last row in view and no
                // request for this tab is outstanding. Example: with 10 rows, the last visible
                // position is 9 and 9 + 1 == 10, so processPage goes from 1 to 2 and page 2 is
                // requested. Further stops at the bottom do nothing until processPending clears.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && processLayoutManager.findLastVisibleItemPosition() + 1 == processAdapter.getItemCount()
                        && !processPending) {
                    // The counter is advanced first and then copied into page, because loadRecords
                    // sends page, not the counter.
                    processPage++;
                    page = processPage;
                    loadRecords("processing");
                }
            }
        });

        // 等待开奖
        waitingList = new ArrayList<>();
        waitingAdapter = new WaitingAdapter(waitingList, this);
        waitingLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        waitingRecyclerView.setLayoutManager(waitingLayoutManager);
        waitingRecyclerView.setAdapter(waitingAdapter);
        // Same rule as the first list, using waitingPending and waitingPage.
        waitingRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && waitingLayoutManager.findLastVisibleItemPosition() + 1 == waitingAdapter.getItemCount()
                        && !waitingPending) {
                    waitingPage++;
                    page = waitingPage;
                    loadRecords("waiting");
                }
            }
        });

        // 已开奖
        overList = new ArrayList<>();
        overAdapter = new OverAdapter(overList, this);
        overLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        overRecyclerView.setLayoutManager(overLayoutManager);
        overRecyclerView.setAdapter(overAdapter);
        // Same rule again, using overPending and overPage.
        overRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && overLayoutManager.findLastVisibleItemPosition() + 1 == overAdapter.getItemCount()
                        && !overPending) {
                    overPage++;
                    page = overPage;
                    loadRecords("over");
                }
            }
        });
        // 刷新
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads page 1 of the selected tab. A page-1 reply replaces the
                // list rather than adding to it.
                if (tab == 1) {
                    processPage = 1;
                    page = processPage;
                    loadRecords("processing");
                } else if (tab == 2) {
                    waitingPage = 1;
                    page = waitingPage;
                    loadRecords("waiting");
                } else {
                    overPage = 1;
                    page = overPage;
                    loadRecords("over");
                }
            }
        });
        // This initial state matches tab = 1. Unlike a header tap, this first load shows no
        // loading dialog.
        processRecyclerView.setVisibility(View.VISIBLE);
        overRecyclerView.setVisibility(View.GONE);
        waitingRecyclerView.setVisibility(View.GONE);
        loadRecords("processing");
    }

    /**
     * Posts the request for the given type using the shared page field. The pending flag follows
     * tab, not type, so tab must already be set. The tab is also the request code, so onEvent
     * knows which tab a reply was asked for.
     */
    private void loadRecords(String type) {
        if (tab == 1) {
            processPending = true;
        } else if (tab == 2) {
            waitingPending = true;
        } else if (tab == 3) {
            overPending = true;
        }
        String url = AppUtil.getBaseUrl(this) + "/bet/my";
        final Map<String, String> params = new HashMap<>();
        String token = "";
        // The token stays empty when no login was stored or it has no token. The same value goes
        // both into the form and into the doPost call.
        if (login != null) {
            if (login.getToken() != null) {
                token = login.getToken();
            }
        }
        params.put("token", token);
        params.put("page", page + "");
        params.put("type", type);
        AccessRequest.doPost(this, url, params, token, tab, eventBus);
    }

    /**
     * Unregistering from the private bus stops replies that arrive after the activity is gone from
     * reaching its onEvent methods.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Back can cancel the dialog but a touch outside it cannot. Repeated calls leave a single
     * dialog on screen because it is shown only when not already showing.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.layout.dialog_loading, -1);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so every reply path can
     * call it.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Handles a failed request on the main thread. It does not check which tab failed, so it
     * clears all three pending flags and re-enables all three headers before showing a network
     * toast and reporting the request code, URI and exception.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        overLLayout.setEnabled(true);
        waitingLLayout.setEnabled(true);
        processLLayout.setEnabled(true);
        processPending = waitingPending = overPending = false;
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("MyTreasureActivity 异常：", error.getE().toString());
        ExceptionReporter.reportException("MyTreasueActivity onEvent CommonError 接口编号：" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), this);
    }

    /**
     * Progress UI is hidden before the body is read, so the dialog and refresh spinner go away
     * even if parsing then throws. The body is read once into result so the catch block can
     * include it in its report. Codes outside 1 to 3 match no case and lead to nothing more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        String result = "";
        try {
            hideLoading();
            swipeRefreshLayout.setRefreshing(false);
            result = response.getResponse().body().string();
            LogUtil.logLong("MyTreasureActivity flag=" + tab + "code===", response.getCode() + ",result=" + result);
            switch (response.getCode()) {
                case 1:
                case 2:
                case 3:
                    // A reply for a tab left before it came is dropped; that tab may ask again.
                    if (response.getCode() != tab) {
                        // Example: the user is on tab 1, taps tab 2 before the page-1 reply
                        // arrives, and then reply code 1 comes while tab is 2. processPending
                        // clears, and the rows are not shown.
                        if (response.getCode() == 1) {
                            processPending = false;
                        } else if (response.getCode() == 2) {
                            waitingPending = false;
                        } else {
                            overPending = false;
                        }
                        break;
                    }
                    Gson gson = new Gson();
                    Type type = new TypeToken<CommonResultData<RecordList<MyTreasure>>>() {

                    }.getType();
                    // The reply holds a status plus a RecordList whose result holds this page's
                    // rows.
                    CommonResultData<RecordList<MyTreasure>> data = gson.fromJson(result, type);
                    if (data.getStatus().getCode().equals("200")) {
                        // The reply is for the tab selected now. Each branch reasserts that tab's
                        // visibility and empties the other two lists.
                        if (tab == 1) {
                            waitingList.clear();
                            waitingAdapter.notifyDataSetChanged();
                            overList.clear();
                            overAdapter.notifyDataSetChanged();
                            processRecyclerView.setVisibility(View.VISIBLE);
                            waitingRecyclerView.setVisibility(View.GONE);
                            overRecyclerView.setVisibility(View.GONE);
                            // Re-enables the header that onClick disabled for this tab.
                            processLLayout.setEnabled(true);
                            processPending = false;

                            // Page 1 replaces the list and later pages are appended. Example:
                            // processPage 2 with 10 rows shown and 10 rows returned leaves 20
                            // rows. noContent appears only when the whole list is empty, so an
                            // empty later page keeps the rows already shown.
                            if (processPage == 1) {
                                processList.clear();
                            }
                            processList.addAll(data.getData().getResult());
                            processAdapter.notifyDataSetChanged();
                            if (processList.size() > 0) {
                                noContent.setVisibility(View.GONE);
                            } else {
                                noContent.setVisibility(View.VISIBLE);
                            }
                        } else if (tab == 2) {
                            processList.clear();
                            processAdapter.notifyDataSetChanged();
                            overList.clear();
                            overAdapter.notifyDataSetChanged();
                            processRecyclerView.setVisibility(View.GONE);
                            waitingRecyclerView.setVisibility(View.VISIBLE);
                            overRecyclerView.setVisibility(View.GONE);
                            waitingLLayout.setEnabled(true);
                            waitingPending = false;

                            // Same replace-or-append rule as tab 1, using waitingPage.
                            if (waitingPage == 1) {
                                waitingList.clear();
                            }
                            waitingList.addAll(data.getData().getResult());
                            waitingAdapter.notifyDataSetChanged();
                            if (waitingList.size() > 0) {
                                noContent.setVisibility(View.GONE);
                            } else {
                                noContent.setVisibility(View.VISIBLE);
                            }
                        } else if (tab == 3) {
                            processList.clear();
                            processAdapter.notifyDataSetChanged();
                            waitingList.clear();
                            waitingAdapter.notifyDataSetChanged();
                            processRecyclerView.setVisibility(View.GONE);
                            waitingRecyclerView.setVisibility(View.GONE);
                            overRecyclerView.setVisibility(View.VISIBLE);
                            overLLayout.setEnabled(true);
                            overPending = false;

                            // Same replace-or-append rule as tab 1, using overPage.
                            if (overPage == 1) {
                                overList.clear();
                            }
                            overList.addAll(data.getData().getResult());
                            overAdapter.notifyDataSetChanged();
                            if (overList.size() > 0) {
                                noContent.setVisibility(View.GONE);
                            } else {
                                noContent.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (data.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, data.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
            }
        } catch (Exception e) {
            overLLayout.setEnabled(true);
            waitingLLayout.setEnabled(true);
            processLLayout.setEnabled(true);
            processPending = waitingPending = overPending = false;
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("MyTreasueActivity onEvent 接口编号：" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果：" + result + ",异常:" + e.toString(), this);
        }
    }

    /**
     * A child result with request code 1, 2 or 3 reloads page 1 of the selected tab, and other
     * codes are ignored. No loading dialog is shown, so the fresh rows simply replace the list
     * when the reply arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回了，刷新数据
        if (requestCode == 1
                || requestCode == 2
                || requestCode == 3) {
            if (tab == 1) {
                processPage = 1;
                page = processPage;
                loadRecords("processing");
            } else if (tab == 2) {
                waitingPage = 1;
                page = waitingPage;
                loadRecords("waiting");
            } else if (tab == 3) {
                overPage = 1;
                page = overPage;
                loadRecords("over");
            }
        }
    }

    /**
     * Ends the analytics page timing started in onResume, under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyTreasureActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Starts the analytics page timing that onPause ends, using the name passed there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyTreasureActivity");
        MobclickAgent.onResume(this);
    }
}
