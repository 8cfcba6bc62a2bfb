/*
 * Shows a paged list of invited friends with a header of their count and bonus. onCreate binds
 * views, registers a private EventBus, builds the list and its listeners in initViews, then
 * requests page 1. Each reply arrives in onEvent, where page 1 replaces the list and header and
 * later pages are appended. The page and loading fields are shared with the refresh, scroll and
 * item listeners made in initViews, and a 401 status logs the user out.
 */
package com.braratia.cn.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Adapter.InviteFriendsRankAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.InviteFriends;
import com.braratia.cn.Model.InviteRankingList;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.braratia.cn.View.WrapContentLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsDetailActivity extends AppCompatActivity {
    @BindView(R.id.Title)
    TextView title;
    @OnClick(R.id.Back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
        }
    }
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set back to false after a 200 reply, a failure or an exception; any other status leaves it
     * unchanged.
     */
    boolean loading;
    InviteFriendsRankAdapter adapter;
    WrapContentLinearLayoutManager layoutManager;
    /**
     * Page number sent with each request, starting at 1; page 1 also means the list and header are
     * replaced instead of appended.
     */
    int page = 1;
    private ArrayList<InviteFriends> friends;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.FriendsNumber)
    TextView friendsNumber;
    @BindView(R.id.Money)
    TextView money;

    private void initViews() {
        title.setText(getResources().getString(R.string.invite_friend));

        loginInfoStore = new PrefsStore(this, "LoginInfo");
        // login is null when nothing is stored, and requestFriends then sends an empty token.
        login = new Gson().fromJson(loginInfoStore.getContent(), Login.class);

        setSupportActionBar(toolbar);

        getSupportActionBar().setElevation(0f);

        // View.setElevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21)
            toolbar.setElevation(0);

        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new FriendsRefreshListener(this));

        // Created before the adapter and later changed in place by onEvent, never replaced.
        friends = new ArrayList<>();
        adapter = new InviteFriendsRankAdapter(friends,1,this);
        recyclerView.setAdapter(adapter);

        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new FriendsScrollListener(this));

        adapter.setOnItemClickListener(new FriendItemClickListener(this));
    }

    /**
     * Posts the current page as request code 0; the token goes both into the form and into
     * doPost's token argument, empty when no login is stored.
     */
    final void requestFriends() {
        String url = AppUtil.getBaseUrl(this) + "/api/inviter/list";

        Map<String, String> params = new HashMap<>();

        params.put("page", page + "");

        String token = "";

        if (login != null && login.getToken() != null)
            token = login.getToken();

        params.put("token", token);

        AccessRequest.doPost(this, url, params, token, 0, eventBus);
    }

    private EventBus eventBus;
    private PrefsStore loginInfoStore;
    private Login login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_detail);
        ClientApplication.addActivity(this);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Views must be bound before initViews uses them, and the bus must exist before
        // requestFriends hands it to doPost.
        ButterKnife.bind(this);

        eventBus = new EventBus();
        eventBus.register(this);

        initViews();
        requestFriends();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        swipeRefreshLayout.setRefreshing(false);
        // Steps the page back by one, never below 1: a failure at page 3 leaves page 2, while page
        // 1 stays 1.
        if (page > 1)
            page--;
        loading = false;
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("InviteFriendsActivity 异常：", error.getE().toString());

        ExceptionReporter.reportException("FriendsDetailActivity onEvent CommonError 接口编号:" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        String result = "";

        try {
            result = response.getResponse().body().string();
            LogUtil.logDebug("InviteFriendsActivity result===", result);

            // Only request code 0 is used here; other codes are read and logged but otherwise
            // ignored.
            switch (response.getCode()) {
                case 0:
                    swipeRefreshLayout.setRefreshing(false);

                    CommonResultData data = new Gson().fromJson(result, new InviteRankingResultType(this).getType());

                    if ((data.getStatus().getCode()).equals("200")) {
                        if (page == 1)
                            friends.clear();

                        loading = false;

                        friends.addAll(((InviteRankingList) data.getData()).getList());
                        adapter.notifyDataSetChanged();

                        // The header comes only from page 1 replies, and an empty count or bonus
                        // leaves the previous text in place.
                        if (page == 1) {
                            String number = ((InviteRankingList) data.getData()).getIntiver().getCount();
                            String moneyStr = ((InviteRankingList) data.getData()).getIntiver().getBonus();

                            if (!AppUtil.isEmpty(number))
                                friendsNumber.setText(number);

                            if (!AppUtil.isEmpty(moneyStr))
                                money.setText(getResources().getString(R.string.unit_) + " " + moneyStr);
                        }
                    } else if ((data.getStatus().getCode()).equals("401")) {
                        // The Login is posted on the default EventBus, not this screen's private
                        // one, so subscribers elsewhere learn of the logout.
                        LogUtil.showToast(this, data.getStatus().getMessage());

                        ClientApplication.logout();

                        EventBus.getDefault().post(new Login());
                    }
                    break;
            }
        } catch (Exception e) {
            // Parse or cast failures stop the spinner and clear loading so another load can start,
            // then report the raw body.
            LogUtil.logDebug("test 异常：", e.toString());
            swipeRefreshLayout.setRefreshing(false);
            loading = false;

            ExceptionReporter.reportException("FriendsDetailActivity onEvent 接口编号:" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one given to onPageStart in onResume, so Umeng can pair the
        // start and end of each visit.
        MobclickAgent.onPageEnd("FriendsDetailActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FriendsDetailActivity");
        MobclickAgent.onResume(this);
    }
}
