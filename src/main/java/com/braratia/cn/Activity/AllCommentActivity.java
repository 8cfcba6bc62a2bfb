/*
 * Shows a pull-to-refresh list of comments fetched from the bet-share list endpoint. onCreate
 * binds the views, reads the saved login JSON to get a token, builds the adapter over the comments
 * list and sends the first request. Replies come back through a private EventBus that the activity
 * registers on and hands to each request. The two onEvent handlers then update the list, the
 * empty-state view and the refresh spinner. The bus is unregistered in onDestroy.
 */
package com.braratia.cn.Activity;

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

import com.google.gson.Gson;
import com.braratia.cn.Adapter.AllCommentAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.Comment;
import com.braratia.cn.Model.CommentList;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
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

public class AllCommentActivity extends AppCompatActivity {

    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.NoContent)
    LinearLayout noContent;

    private AllCommentAdapter adapter;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * comments is the list the adapter renders. cachedComments is only scratch space used while
     * merging a response, so that older entries can be appended after the new ones.
     */
    private ArrayList<Comment> comments;
    private ArrayList<Comment> cachedComments;

    private PrefsStore loginCache;

    /**
     * page is sent as the page query parameter. The error handler steps it back by one, but never
     * below 1, so a retry asks for the same page again.
     */
    boolean loading = false;
    int page = 1;
    /**
     * Number of entries the last successful response added, or zero when it had none.
     */
    private int commentCount = 0;
    private EventBus eventBus;
    private Login login;

    @OnClick({R.id.Back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
        ClientApplication.addActivity(this);

        // A private bus is used rather than the default one, so only replies to requests made here
        // reach this activity's onEvent methods.
        eventBus = new EventBus();
        eventBus.register(this);

        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and later, asks for a full-screen, sticky-immersive layout with the
            // navigation bar hidden.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        ButterKnife.bind(this);
        title.setText(getResources().getString(R.string.all_comment));

        loginCache = new PrefsStore(this, "LoginInfo");
        String loginJson = loginCache.getContent();
        Gson gson = new Gson();
        // Gson returns null for null or empty input, so login stays null when nothing is stored,
        // and loadComments then sends an empty token.
        login = gson.fromJson(loginJson, Login.class);
        initViews();
    }

    private void initViews() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new AllCommentRefreshListener(this));

        comments = new ArrayList<>();
        cachedComments = new ArrayList<>();
        adapter = new AllCommentAdapter(comments, this);
        layoutManager = new WrapContentLinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The first page is requested as soon as the views are wired. The list starts empty and
        // fills when the response event arrives.
        loadComments();
    }

    /**
     * Posts to /bet/share/list with the current page in the query string. The token goes both as a
     * form parameter and as the token argument. Request id 0 is the value the response handler
     * switches on.
     */
    final void loadComments() {
        String baseUrl = AppUtil.getBaseUrl(this);
        String uri = baseUrl + "/bet/share/list?page=" + page;
        Map<String, String> params = new HashMap<>();
        String token = "";
        if (null != login && null != login.getToken()) {
            token = login.getToken();
        }
        params.put("token", token);
        AccessRequest.doPost(this, uri, params, token, 0, eventBus);
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
        if (page > 1)
            page--;
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("AllCommentActivity 异常：", error.getE().toString());
        ExceptionReporter.reportException("AllCommentActivity onEvent CommonError 接口编号：" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public void onEvent(CommonResponse<Response> response) {
        String result = "";
        try {
            swipeRefreshLayout.setRefreshing(false);
            loading = false;

            result = response.getResponse().body().string();
            LogUtil.logDebug("AllCommentActivity result===", result);

            switch (response.getCode()) {
                case 0:
                    Gson gson = new Gson();
                    CommonResultData data = gson.fromJson(result, new AllCommentTypeToken(this).getType());
                    if (data.getStatus().getCode().equals("200")) {
                        // The merge keeps new items first. The current rows are copied aside, the
                        // list is refilled with the response's items, and the copy is appended.
                        // Example: 3 rows shown and a reply with 2 gives 5 rows, the 2 new ones on
                        // top, with commentCount 2.
                        cachedComments.clear();
                        cachedComments.addAll(comments);
                        comments.clear();

                        commentCount = 0;
                        if (null != ((CommentList) data.getData()).getList() && ((CommentList) data.getData()).getList().size() > 0) {
                            comments.addAll(((CommentList) data.getData()).getList());
                            commentCount = ((CommentList) data.getData()).getList().size();
                        }

                        comments.addAll(cachedComments);
                        adapter.notifyDataSetChanged();

                        // The empty-state view is shown only when the merged list has no rows at
                        // all.
                        if (comments.size() > 0) {
                            noContent.setVisibility(View.GONE);
                        } else {
                            noContent.setVisibility(View.VISIBLE);
                        }
                    } else if (data.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, data.getStatus().getMessage());
                        ClientApplication.finishActivities();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("AllCommentActivity onEvent 接口编号：" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps late replies from being delivered to a destroyed activity.
        eventBus.unregister(this);
    }

}
