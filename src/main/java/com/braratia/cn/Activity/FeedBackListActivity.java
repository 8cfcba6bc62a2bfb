/*
 * Lists the user's feedback entries page by page and can delete them all. loadFeedbacks posts the
 * current page number to the list endpoint with request code 0, and deleteFeedback posts to the
 * delete endpoint with code 1; both results come back on a private EventBus to onEvent. onEvent
 * updates the shared feedbacks list, refreshes the adapter and toggles the empty-state view.
 * Pull-to-refresh resets page to 1 and reaching the end of the list increments it, while the
 * loading flag blocks further page requests until a response or error arrives. After a failed page
 * load the counter is stepped back, so the same page can be asked for again.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Adapter.FeedbackAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.DialogUtils;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Feedback;
import com.braratia.cn.Model.FeedbackList;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.braratia.cn.View.WrapContentLinearLayoutManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackListActivity extends AppCompatActivity {

    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.RightContent)
    TextView rightContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.NoMessage)
    LinearLayout noMessage;

    /**
     * A private bus, created and registered in onCreate and unregistered in onDestroy;
     * AccessRequest posts this screen's results on it.
     */
    private EventBus eventBus;
    private PrefsStore loginStore;
    private Login login;
    private FeedbackAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, and never replaced after initViews.
     */
    private ArrayList<Feedback> feedbacks;

    /**
     * Set only by the scroll listener and cleared by both event handlers; pull-to-refresh ignores
     * it.
     */
    boolean loading = false;
    /**
     * One-based page number sent with each list request. Example: a failed load of page 2 steps it
     * back to 1, so the next scroll to the end asks for page 2 again.
     */
    int page = 1;
    WrapContentLinearLayoutManager layoutManager;

    /**
     * Back opens the feedback form screen before finishing this one, the same as the hardware back
     * key in onKeyDown.
     */
    @OnClick({R.id.Back, R.id.RightContent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                startActivity(new Intent(this,CustomFeedbackActivity.class));
                finish();
                break;
            case R.id.RightContent:
                showDeleteAllDialog();
                break;
        }
    }

    private void initViews() {
        // The title bar's right-hand text is reused as the delete-all action.
        rightContent.setVisibility(View.VISIBLE);
        rightContent.setText(getResources().getString(R.string.message_center5));
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Only page is reset here. The list itself is cleared when page 1's
                        // successful response arrives, so the old rows stay visible during the
                        // refresh.
                        page = 1;
                        loadFeedbacks();
                    }
                }
        );

        feedbacks = new ArrayList<>();
        adapter = new FeedbackAdapter (feedbacks, FeedBackListActivity.this);
        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // 分页查询
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new page is requested only when no load is pending, the last item is visible
                // and the list cannot scroll further down. Example: with 10 rows, last visible
                // position 9 gives 9 + 1 == 10, so page 2 is loaded.
                if (!loading) {
                    // 计算最后一个可见视图的位置
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    // 如果达一页数。开始下一页查询
                    if (layoutManager.getItemCount() == lastVisibleItemPosition + 1) {
                        // 是否能向下滑动
                        boolean isSlidingToLast = recyclerView.canScrollVertically(1);
                        if (!isSlidingToLast) {                 // 不能滑动，代表已到最后一条
                            // loading is set before the request so that further scroll events do
                            // not increment page again; both onEvent handlers clear it.
                            loading = true;
                            page++;
                            loadFeedbacks();
                        }
                    }
                }
            }
        });
        // Initial load of page 1, made after the adapter is attached so that the response can fill
        // it.
        loadFeedbacks();
    }

    /**
     * Sends only the token and no entry ids; request code 1 routes the result to the delete branch
     * of onEvent.
     */
    final void deleteFeedback() {
        String url = AppUtil.getBaseUrl(this) + "/api/feedback/delete";
        Map<String, String> params = new HashMap<>();
        String token = "";
        if (login != null) {
            if (login.getToken() != null)
                token = login.getToken();
        }
        params.put("token", token);
        AccessRequest.doPost(this, url, params, token, 1, eventBus);
    }

    /**
     * Reads page when called, so callers set or increment page first.
     */
    final void loadFeedbacks() {
        String url = AppUtil.getBaseUrl(this) + "/api/feedback/list";
        Map<String, String> params = new HashMap<>();
        String token = "";
        if (login != null) {
            if (login.getToken() != null)
                token = login.getToken();
        }
        params.put("token", token);
        params.put("page", page + "");
        AccessRequest.doPost(this, url, params, token, 0, eventBus);
    }

    public void showDeleteAllDialog() {
        final View dialogView = View.inflate(this, R.layout.dialog_delete_all, null);
        final Dialog dialog = DialogUtils.showDialog(this, dialogView, true);
        dialog.show();
        Window dialogWindow = dialog.getWindow();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sets the dialog's width from the screen width, e.g. 1080 px wide gives 864 px.
        lp.width = (int) (dm.widthPixels * 0.80); // 宽度
        dialogWindow.setAttributes(lp);

        dialogView.findViewById(R.id.OK).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed before the request, and the result arrives later
                        // through onEvent with code 1.
                        dialog.dismiss();
                        deleteFeedback();
                    }
                }
        );

        dialogView.findViewById(R.id.Cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_list);
        ClientApplication.addActivity(this);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white),true);

        ButterKnife.bind(this);

        eventBus = new EventBus();
        // Registered before initViews starts the first load, so the first response finds a
        // subscriber.
        eventBus.register(this);

        loginStore = new PrefsStore(this, "LoginInfo");
        Gson gson = new Gson();
        // Gson returns null for null input, so with no stored content login stays null and
        // requests send an empty token.
        login = gson.fromJson(loginStore.getContent(), Login.class);

        title.setText(getResources().getString(R.string.custom_feedback13));
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    // 网络请求异常
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> event) {
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
        // Only a failed list load (code 0) rolls page back. Example: page 3 fails, becomes 2, and
        // the next end-of-list scroll asks for 3 again; a failed delete leaves page as it is.
        if (event.getCode() == 0 && page > 1)
            page--;
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("FeedBackListActivity 异常：", event.getE().toString());
        ExceptionReporter.reportException("FeedBackListActivity onEvent CommonError 接口编号:" + event.getCode() + ",uri=" + event.getUri() + ",异常:" + event.getE().toString(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> event) {
        String result = "";
        try {
            // The spinner and loading flag are cleared before the body is read or parsed, so they
            // reset even when parsing throws.
            swipeRefreshLayout.setRefreshing(false);
            loading = false;
            result = event.getResponse().body().string();
            LogUtil.logDebug("FeedBackListActivity result===", result);
            Gson gson;
            CommonResultData commentResult;

            switch (event.getCode()) {
                case 0:
                    gson = new Gson();
                    Type type = new FeedbackListType(this).getType();
                    commentResult = gson.fromJson(result, type);
                    // The server status code is compared as a string.
                    if (commentResult.getStatus().getCode().equals("200")) {
                        // Page 1 replaces the rows and later pages append to them.
                        if (page == 1)
                            feedbacks.clear();

                        // An empty or missing page adds nothing and skips the adapter refresh; the
                        // empty-state view then depends on the rows already loaded.
                        if ((((FeedbackList)(commentResult.getData())).getFeedbacks() != null) && (((FeedbackList)(commentResult.getData())).getFeedbacks().size() > 0)) {
                            feedbacks.addAll(((FeedbackList)(commentResult.getData())).getFeedbacks());
                            adapter.notifyDataSetChanged();
                        }
                        if (feedbacks.size() > 0) {
                            noMessage.setVisibility(View.GONE);
                        }else {
                            noMessage.setVisibility(View.VISIBLE);
                        }
                    }else if (commentResult.getStatus().getCode().equals("401")) {
                        if (page > 1)
                            page--;
                        LogUtil.showToast(this, commentResult.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }else {
                        if (page > 1)
                            page--;
                        LogUtil.showToast(this, commentResult.getStatus().getMessage());
                    }
                    break;
                case 1:
                    gson = new Gson();
                    Type type1 = new FeedbackDeleteType(this).getType();
                    commentResult = gson.fromJson(result, type1);
                    if (commentResult.getStatus().getCode().equals("200")) {
                        // A successful delete clears the local list without reloading from the
                        // server; the list is then empty, so the empty-state view is shown.
                        feedbacks.clear();
                        adapter.notifyDataSetChanged();
                        if (feedbacks.size() > 0) {
                            noMessage.setVisibility(View.GONE);
                        }else {
                            noMessage.setVisibility(View.VISIBLE);
                        }
                    }else if (commentResult.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, commentResult.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }else {
                        LogUtil.showToast(this, commentResult.getStatus().getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            // A read or parse failure of a list response also steps page back, matching the error
            // handler.
            if (event.getCode() == 0 && page > 1)
                page--;
            e.printStackTrace();
            LogUtil.logDebug("FeedBackListActivity onEvent 异常:", e.toString());
            ExceptionReporter.reportException("FeedBackListActivity onEvent 接口编号:" + event.getCode() + ",uri=" + event.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the feedback form and finishes this screen; the key event is still
        // passed on to super.onKeyDown.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this,CustomFeedbackActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
