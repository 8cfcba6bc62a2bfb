/*
 * Shows a three-tab post feed (follow, hot, square) in a RecyclerView, with paging, like, share
 * and follow actions on each post. Selecting a tab or reloading resets page and date cursors and
 * calls one of the load methods. Those methods post a request through AccessRequest with a numeric
 * code (10, 11 or 12 for the lists; 2, 3 and 4 for like, share and follow). The result comes back
 * on a private EventBus to onEvent(CommonResponse), which switches on that code. A list result
 * merges into the topics list shared with TopicAdapter, then posts its item count as an Integer,
 * and onEvent(Integer) uses it to set the footer and roll the page back when nothing came. The
 * fields page, loading, category, loadNewer and the two static date strings are shared state that
 * every request and response handler reads and updates.
 */
package com.braratia.cn.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.braratia.cn.Activity.AddValueActivity;
import com.braratia.cn.Activity.EditTopicActivity;
import com.braratia.cn.Activity.TopicDetailActivity;
import com.braratia.cn.Adapter.TopicAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.GotoClass;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.ShareContent;
import com.braratia.cn.Model.Topic;
import com.braratia.cn.Model.TopicList;
import com.braratia.cn.R;
import com.braratia.cn.View.WrapContentLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicFragment extends Fragment {

    // 用于检测是否需要刷新数据
    public static boolean refreshData = false;
    // 存储加载更多时指定的日期时间点
    private static String oldDate = "";
    // 存储顶部（获取最新数据）的开始时间点
    private static String newDate = "";
    // 用于标记是否需要在切换到话题页面时刷新、加载数据
    public static boolean pendingRefresh = false;

    @BindView(R.id.MyRecyclerView)
    RecyclerView recyclerView;
    private TopicAdapter adapter;
    /**
     * The same list instance is given to the adapter in initList, so every handler edits it in
     * place and then notifies the adapter rather than replacing it.
     */
    private ArrayList<Topic> topics;
    @BindView(R.id.MySwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private WrapContentLinearLayoutManager layoutManager;
    @BindView(R.id.TopicTV)
    TextView topicTV;
    @BindView(R.id.TopicIcon)
    TextView topicIcon;
    @BindView(R.id.HotTV)
    TextView hotTV;
    @BindView(R.id.HotIcon)
    TextView hotIcon;
    @BindView(R.id.FocusTV)
    TextView focusTV;
    @BindView(R.id.FocusIcon)
    TextView focusIcon;
    @BindView(R.id.EditTopic)
    ImageView editTopic;
    @BindView(R.id.NoContent)
    LinearLayout noContent;
    /**
     * 1-based page of the current tab: incremented by load-more, reset to 1 on a tab switch or
     * reload, and decremented when a list request fails or returns no items.
     */
    int page = 1;
    /**
     * Set when a list request is sent and cleared when any response or error arrives; load-more,
     * the edit-result reload and the hidden-change reload all skip their request while it is true.
     */
    boolean loading = false;
    // 用于标记当前是在哪个Tab
    // 0表示关注、1表示热门、2表示广场
    int category = 1;
    // 标记当前是否是请求最新数据
    boolean loadNewer = false;
    /**
     * Holds the loadNewer value of the request before the current one; onEvent(Integer) compares
     * the two to choose the footer state after an empty page.
     */
    boolean previousLoadNewer = false;
    // 存放点击关注的对象的位置
    private int focusPosition = 0;
    // 存放点击头像或正文时的选中位置
    private int selectedPosition = 0;
    // 存放点击取消关注时，需要删除数据的holder位置
    private ArrayList<Integer> positionsToRemove = new ArrayList<Integer>();
    // 存放点击正文时,对应的holder位置
    private int contentPosition = 0;

    private View rootView;
    private Context context;
    private EventBus eventBus;
    /**
     * Kept as a field rather than a local so the catch block in onEvent(CommonResponse) can
     * include the raw response body in its report.
     */
    private String lastResult;
    // 存放点赞时，点击icon对应的Holder的位置
    private int likePosition = 0;
    // 存放分享时，点击icon对应的Holder的位置
    private int sharePosition = 0;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public TopicFragment() {
    }

    /**
     * 选中关注tab
     */
    private void selectFocusTab() {

        // Switching tabs restarts paging and clears both date cursors, so the first request of the
        // new tab starts from page 1 with an empty date. loading holds back the footer's load-more
        // until that first page has come.
        loading = true;
        page = 1;
        newDate = "";
        oldDate = "";
        category = 0;
        // Recorded before loadNewer is forced to false, so onEvent(Integer) can tell whether the
        // request kind changed.
        previousLoadNewer = loadNewer;
        loadNewer = false;

        focusTV.setTextColor(Color.BLACK);
        focusIcon.setVisibility(View.VISIBLE);

        topicTV.setTextColor(getResources().getColor(R.color.hint_color9));
        topicIcon.setVisibility(View.GONE);

        hotTV.setTextColor(getResources().getColor(R.color.hint_color9));
        hotIcon.setVisibility(View.GONE);

        editTopic.setVisibility(View.GONE);

        // The empty view is not hidden here; the page-1 response of the follow list decides
        // whether it is shown.
        loadFollowList();
    }

    /**
     * 关注/取消关注
     */
    private void followUser(String url, String followUserid) {
        // When no login info is stored, the token is sent as an empty string and the same empty
        // value goes into the signature.
        Map<String, String> map = new HashMap<>();
        String loginInfo = new PrefsStore(context, "LoginInfo").getContent();
        String token = "";
        if (!AppUtil.isEmpty(loginInfo)) {
            Login login = new Gson().fromJson(loginInfo, Login.class);
            token = login.getToken();
            map.put("token", token);
        } else {
            map.put("token", "");
        }
        map.put("followUserId", followUserid);
        String time = AppUtil.getTimestamp();
        map.put("time", time);

        // The signature is computed from the exact token, time and user id put into the map, so
        // these three values must not change between signing and sending.
        String signStr = AppUtil.signFollowUser(context, token, time, followUserid);
        map.put("sign", signStr);

        // Code 4 routes the response to the follow branch of onEvent(CommonResponse), which flips
        // is_follow on every post by this user.
        AccessRequest.doPost(context, url, map, token, 4, eventBus);
    }

    /**
     * 选中热门tab
     */
    private void selectHotTab() {

        loading = true;
        page = 1;
        newDate = "";
        oldDate = "";
        category = 1;
        previousLoadNewer = loadNewer;
        loadNewer = false;

        hotTV.setTextColor(Color.BLACK);
        hotIcon.setVisibility(View.VISIBLE);

        focusTV.setTextColor(getResources().getColor(R.color.hint_color9));
        focusIcon.setVisibility(View.GONE);

        topicTV.setTextColor(getResources().getColor(R.color.hint_color9));
        topicIcon.setVisibility(View.GONE);

        editTopic.setVisibility(View.GONE);

        // Only the follow tab ever shows the empty view, so the hot and square tabs hide any one
        // left from it.
        noContent.setVisibility(View.GONE);

        loadHotList();
    }

    /**
     * 分享
     */
    private void shareContent(String title, String url) {
        // Sharing is delegated to JsInterface.shareCommon with the title and url returned by the
        // share request.
        JsInterface jsInterface = new JsInterface(context);
        jsInterface.shareCommon(title, url);
    }

    /**
     * 选中话题tab
     */
    private void selectTopicTab() {

        loading = true;
        page = 1;
        newDate = "";
        oldDate = "";
        category = 2;
        previousLoadNewer = loadNewer;
        loadNewer = false;

        topicTV.setTextColor(Color.BLACK);
        topicIcon.setVisibility(View.VISIBLE);

        focusTV.setTextColor(getResources().getColor(R.color.hint_color9));
        focusIcon.setVisibility(View.GONE);

        hotTV.setTextColor(getResources().getColor(R.color.hint_color9));
        hotIcon.setVisibility(View.GONE);

        // Only the square tab shows the edit button that opens EditTopicActivity.
        editTopic.setVisibility(View.VISIBLE);

        noContent.setVisibility(View.GONE);

        loadSquareList();
    }

    /**
     * 初始化数据列表
     */
    private void initList() {

        // Order matters: the adapter must exist before selectTopicTab runs, because its response
        // notifies the adapter and fills topics.
        swipeRefreshLayout.setRefreshing(false);
        // Pull-to-refresh is handled by RefreshListener, which is given this fragment.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(TopicFragment.this));

        topics = new ArrayList<>();
        adapter = new TopicAdapter(topics, context, eventBus);
        layoutManager = new WrapContentLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The fragment opens on the square tab (category 2) even though the category field starts
        // at 1.
        selectTopicTab();
    }

    /**
     * 加载广场Tab列表
     */
    final void loadSquareList() {
        String url = AppUtil.getBaseUrl(context) + "/post/list";
        Map<String, String> map = new HashMap<>();
        String loginInfo = new PrefsStore(context, "LoginInfo").getContent();
        String token = "";
        if (!AppUtil.isEmpty(loginInfo)) {
            Login login = new Gson().fromJson(loginInfo, Login.class);
            token = login.getToken();
            map.put("token", token);
        } else {
            map.put("token", "");
        }
        // The page is sent as a decimal string; for example, page 2 becomes "2".
        map.put("page", "" + page);
        map.put("category", "square");
        // 如果是刷新，则传newDate，否则传oldDate
        if (loadNewer) {
            // With type "new" the server is asked for posts newer than newDate; with type "old" it
            // is asked for posts older than oldDate. After a tab switch both cursors are empty, so
            // the first request is type "old" with an empty date.
            map.put("type", "new");
            map.put("date", newDate);
        } else {
            map.put("type", "old");
            map.put("date", oldDate);
        }
        // Logs both cursors before each square request.
        LogUtil.logDebug("TopicFragment firstPageData=", newDate + ",date=" + oldDate);
        // Code 12 equals 10 + category for the square tab (category 2); the list branch and the
        // error rollbacks rely on this sum.
        AccessRequest.doPost(context, url, map, token, 12, eventBus);
    }

    /**
     * 读取热门列表
     */
    final void loadHotList() {
        String url = AppUtil.getBaseUrl(context) + "/post/list";
        Map<String, String> map = new HashMap<>();
        String loginInfo = new PrefsStore(context, "LoginInfo").getContent();
        String token = "";
        if (!AppUtil.isEmpty(loginInfo)) {
            Login login = new Gson().fromJson(loginInfo, Login.class);
            token = login.getToken();
            map.put("token", token);
        } else {
            map.put("token", "");
        }
        map.put("page", "" + page);
        // Same parameters as the square list, except for the category value and the request code
        // 11 (10 + 1).
        map.put("category", "hot");
        // 如果是刷新，则传newDate，否则传oldDate
        if (loadNewer) {
            map.put("type", "new");
            map.put("date", newDate);
        } else {
            map.put("type", "old");
            map.put("date", oldDate);
        }
        AccessRequest.doPost(context, url, map, token, 11, eventBus);
    }

    /**
     * 加载关注Tab列表
     */
    final void loadFollowList() {
        // The follow list sends only the token and page, with no date cursor; its response code is
        // 10 (10 + 0).
        String url = AppUtil.getBaseUrl(context) + "/post/myfollow/list";
        Map<String, String> map = new HashMap<>();
        String loginInfo = new PrefsStore(context, "LoginInfo").getContent();
        String token = "";
        if (!AppUtil.isEmpty(loginInfo)) {
            Login login = new Gson().fromJson(loginInfo, Login.class);
            token = login.getToken();
            map.put("token", token);
        } else {
            map.put("token", "");
        }
        map.put("page", "" + page);
        AccessRequest.doPost(context, url, map, token, 10, eventBus);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A private bus, separate from the default one, is given to the adapter and to
        // AccessRequest, so adapter clicks and request results for this fragment arrive here.
        eventBus = new EventBus();
        eventBus.register(this);
        // Also registered on the default bus, so any event type with a handler below is received
        // from either bus.
        EventBus.getDefault().register(this);
        // initList needs eventBus already created, because it passes the bus to the adapter and
        // sends the first request with it.
        initList();
    }

    /**
     * 从编辑话题页接收请求结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16 is the request code passed when opening EditTopicActivity; a result of 17 reloads the
        // current tab from page 1.
        if (requestCode == 16 && resultCode == 17) {
            // If a list request is already in flight, the edit result is ignored and no reload is
            // made.
            if (!loading) {
                loading = true;
                page = 1;
                oldDate = "";
                newDate = "";
                previousLoadNewer = loadNewer;
                loadNewer = false;
                if (category == 0) {
                    loadFollowList();
                } else if (category == 1) {
                    loadHotList();
                } else if (category == 2) {
                    loadSquareList();
                }
            }
        }
    }

    @OnClick({R.id.TopicLLayout, R.id.TopicIcon, R.id.TopicTV,
            R.id.HotLLayout, R.id.HotIcon, R.id.HotTV,
            R.id.FocusLLayout, R.id.FocusIcon, R.id.FocusTV,
            R.id.Commit, R.id.EditTopic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TopicLLayout:
            case R.id.TopicIcon:
            case R.id.TopicTV:
                selectTopicTab();
                break;
            case R.id.HotLLayout:
            case R.id.HotIcon:
            case R.id.HotTV:
                selectHotTab();
                break;
            case R.id.FocusLLayout:
            case R.id.FocusIcon:
            case R.id.FocusTV:
                selectFocusTab();
                break;
            case R.id.EditTopic:            // 编辑话题
                // Editing requires stored login info; without it, a Login object is posted to the
                // default bus instead of opening the editor.
                String loginInfo = new PrefsStore(context, "LoginInfo").getContent();
                if (!AppUtil.isEmpty(loginInfo)) {
                    startActivityForResult(new Intent(context, EditTopicActivity.class), 16);
                } else {
                    EventBus.getDefault().post(new Login());
                }
                break;
            // The Commit view also switches to the square tab, which resets paging and reloads.
            case R.id.Commit:
                selectTopicTab();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is bound here, and context is taken from the activity; both are used by
        // onActivityCreated and every handler after it.
        rootView = inflater.inflate(R.layout.fragment_topic, container, false);
        context = getActivity();
        ButterKnife.bind(this, rootView);
        // Records an analytics event each time the view is created.
        MobclickAgent.onEvent(getActivity(), "TopicFragment");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from both buses to match the two register calls in onActivityCreated.
        eventBus.unregister(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 上拉加载更多
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressBar progressBar) {
        // Load-more runs only when no list request is in flight and no pull-to-refresh is showing.
        // For example, if page is 2 on the hot tab, it sends page 3 of type "old" with the current
        // oldDate.
        if (!loading && !swipeRefreshLayout.isRefreshing()) {
            loading = true;
            previousLoadNewer = loadNewer;
            loadNewer = false;
            page++;
            if (category == 0) {
                loadFollowList();
            } else if (category == 1) {
                loadHotList();
            } else if (category == 2) {
                loadSquareList();
            }
        }
    }

    /**
     * 接收异常
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> commonError) {
        // Any request error stops the spinner, clears loading and shows a network toast, whatever
        // its code.
        swipeRefreshLayout.setRefreshing(false);
        LogUtil.showToast(context, R.string.network_exception);
        loading = false;
        LogUtil.logDebug("TopicFragment 异常：", commonError.getE().toString());
        // 如果是上拉加载更多中的异常(分页错误),则页码减1
        // 10 + category:表示获取话题列表接口编号; a failure of a tab left since changes nothing
        if (commonError.getCode() == 10 + category) {
            // For example, on the square tab (category 2) a code-12 error takes page from 3 back
            // to 2, so the next load-more asks for page 3 again; the footer is set to true.
            page--;
            adapter.setFooterState(true, page);
            adapter.notifyDataSetChanged();
        }
        // Every error is reported with its request code and uri.
        ExceptionReporter.reportException("TopicFragment onEvent CommonError " +
                "接口编号:" + commonError.getCode() + ",uri=" + commonError.getUri()
                + ",异常:" + commonError.getE().toString(), context);
    }

    /**
     * 接受请求结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<okhttp3.Response> commonResponse) {

        try {
            // The spinner and loading flag are cleared before anything else, so a later parse
            // failure cannot leave the list locked.
            swipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (commonResponse.getCode() == 1) {
                // A response with code 1 is ignored without reading its body.
                return;
            }
            // The body stream can be read only once, so it is stored in lastResult and parsed from
            // there.
            lastResult = commonResponse.getResponse().body().string();

            // 接受请求结果
            LogUtil.logLong("TopicFragment code===", commonResponse.getCode()
                    + ",result=" + lastResult);

            // An empty body is turned into a CommonError posted on the private bus, which reaches
            // onEvent(CommonError) and gets the same toast and page rollback as a network error.
            if (AppUtil.isEmpty(lastResult)) {
                CommonError commonError = new CommonError<>();
                commonError.setCode(commonResponse.getCode());
                commonError.setE("空内容");
                commonError.setUri(commonResponse.getUri());
                eventBus.post(commonError);
                return;
            }

            // Request codes: 10 + category is a topic list, 2 is a like, 3 is share content, 4 is
            // follow or unfollow. They must match the codes passed to AccessRequest.doPost.
            switch (commonResponse.getCode()) {
                case 4: {            // 关注/取消关注用户
                    CommonResultData<String> commonResultData = new Gson().fromJson(lastResult, new FollowType(TopicFragment.this).getType());
                    // In this branch and the share and like branches, status "200" applies the
                    // change, "401" shows the message, logs out and posts Login to the default
                    // bus, and any other status only shows the message.
                    if (commonResultData.getStatus().getCode().equals("200")) {
                        for (int i = 0; i < topics.size(); i++) {
                            // Every post by the same author as the clicked post is flipped. For
                            // example, if that user wrote the posts at positions 0 and 3, both
                            // change and both rows are redrawn.
                            if (topics.get(focusPosition).getUser_id().equals(topics.get(i).getUser_id())) {
                                topics.get(i).setIs_follow(!topics.get(i).isIs_follow());
                                adapter.notifyItemChanged(i);
                            }
                        }
                    } else if (commonResultData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(context, commonResultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(context, commonResultData.getStatus().getMessage());
                    }
                }
                break;
                case 3: {            // 获取分享内容
                    // On success, the title and url from the server are handed to the share
                    // dialog; the clicked post itself is not changed.
                    CommonResultData<ShareContent> commonResultData = new Gson().fromJson(lastResult, new ShareContentType(TopicFragment.this).getType());
                    if (commonResultData.getStatus().getCode().equals("200")) {
                        shareContent(commonResultData.getData().getTitle(), commonResultData.getData().getUrl());
                    } else if (commonResultData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(context, commonResultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(context, commonResultData.getStatus().getMessage());
                    }
                }
                break;
                case 2: {             // 点赞
                    CommonResultData<Topic> commonResultData = new Gson().fromJson(lastResult, new TopicLikeType(TopicFragment.this).getType());
                    if (commonResultData.getStatus().getCode().equals("200")) {
                        // The like state is toggled locally, but the count is taken from the
                        // server response rather than computed.
                        topics.get(likePosition).setIf_like(!topics.get(likePosition).isIf_like());
                        topics.get(likePosition).setLike_count(
                                commonResultData.getData().getLike_count()
                        );
                        adapter.notifyItemChanged(likePosition);
                    } else if (commonResultData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(context, commonResultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(context, commonResultData.getStatus().getMessage());
                    }
                }
                break;
                case 10:
                case 11:
                case 12: {            // 加载话题列表
                    // A list of a tab left before it came is dropped.
                    if (commonResponse.getCode() != 10 + category) {
                        break;
                    }
                    // Only the response of the tab still selected gets here, because the check
                    // above drops the others.
                    CommonResultData<TopicList> commonResultData = new Gson().fromJson(lastResult, new TopicListType(this).getType());
                    if (commonResultData.getStatus().getCode().equals("200")) {
                        // 先把刷新请求获取到的数据和原数据，相同的先删除
                        if (loadNewer) {
                            // With a "new" response, posts already in topics whose post_id matches
                            // an incoming post are removed first, so the prepended copies do not
                            // appear twice.
                            if (commonResultData.getData().getList() != null
                                    && commonResultData.getData().getList().size() > 0) {
                                int count = commonResultData.getData().getList().size();
                                for (int i = 0; i < count; i++) {
                                    for (int j = 0; j < topics.size(); j++) {
                                        if (commonResultData.getData().getList().get(i)
                                                .getPost_id().equals(topics.get(j).getPost_id())) {
                                            topics.remove(j);
                                        }
                                    }
                                }
                            }
                        }
                        // Page 1 replaces the whole list; this also happens after the duplicate
                        // removal above, which then has no effect.
                        if (page == 1) {
                            topics.clear();
                            if (category == 0) {
                                if (commonResultData.getData().getList() != null
                                        && commonResultData.getData().getList().size() > 0) {
                                    noContent.setVisibility(View.GONE);
                                } else {
                                    noContent.setVisibility(View.VISIBLE);
                                }
                            }
                            // newDate is taken from new_date only on page 1, marking the newest
                            // point for later "new" requests.
                            newDate = commonResultData.getData().getNew_date();
                        }

                        // The date cursors are tracked only for the hot and square tabs, because
                        // the follow request sends no date.
                        if (category != 0) {
                            if (loadNewer) {
                                newDate = commonResultData.getData().getDate();
                            } else {
                                oldDate = commonResultData.getData().getDate();
                            }
                        }
                        if (commonResultData.getData().getList() != null
                                && commonResultData.getData().getList().size() > 0) {
                            if (category != 0) {
                                // 如果是向下滑动获取最新的数据
                                if (loadNewer) {
                                    // A "new" result is put in front of the existing posts. For
                                    // example, existing [A, B] and fresh [C] become [C, A, B].
                                    ArrayList<Topic> temp = new ArrayList<>();
                                    temp.clear();
                                    temp.addAll(commonResultData.getData().getList()); // 获取到的数据
                                    temp.addAll(topics);                               // 原有数据
                                    topics.clear();
                                    topics.addAll(temp);
                                } else {
                                    topics.addAll(commonResultData.getData().getList());
                                }
                            } else {
                                topics.addAll(commonResultData.getData().getList());
                            }
                            // The item count is posted on the private bus; onEvent(Integer) uses
                            // it to set the footer, and it rolls the page back when the count is
                            // 0.
                            eventBus.post(commonResultData.getData().getList().size());
                        } else {
                            eventBus.post(0);
                        }
                    } else {
                        if (page == 1) {
                            topics.clear();
                        }
                        // On a non-200 list response 0 is posted instead, so the page is rolled
                        // back.
                        eventBus.post(0);
                    }
                }
                break;
            } // switch
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logDebug("TopicFragment onEvent 异常:", e.toString());
            ExceptionReporter.reportException("TopicFragment onEvent " +
                            "接口编号：" + commonResponse.getCode()
                            + ",uri=" + commonResponse.getUri() + ",后台返回结果:" + lastResult
                            + ",异常:" + e.toString()
                    , context);
            // A list response that failed to parse rolls the page back in the same way as
            // onEvent(CommonError), but only for the current tab's code.
            if (commonResponse.getCode() == 10 + category) {
                page--;
                adapter.setFooterState(true, page);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 点击头像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickPhoto clickPhoto) {
        // Opening an author's detail page requires login; selectedPosition is remembered so
        // onEvent(clickFocusFlag) can update that row afterwards.
        String loginInfo = new PrefsStore(context, "LoginInfo").getContent();
        if (AppUtil.isEmpty(loginInfo)) {
            EventBus.getDefault().post(new Login());
        } else {
            selectedPosition = clickPhoto.getPosition();
            Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
            intent.putExtra("UserId", topics.get(clickPhoto.getPosition()).getUser_id());
            startActivity(intent);
        }
    }

    /**
     * 点击内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickCotent clickCotent) {
        // Both positions are remembered: contentPosition for onEvent(variantCount) and
        // selectedPosition for onEvent(clickFocusFlag), which update this post when its counts or
        // follow state change elsewhere.
        contentPosition = clickCotent.getPosition();
        selectedPosition = clickCotent.getPosition();
        String url = AppUtil.getBaseUrl(context) + "/post/detail?pid="
                + topics.get(clickCotent.getPosition()).getPost_id() + "&uAgent=braratia";
        Intent intent = new Intent(context, AddValueActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("isShow", true);
        startActivity(intent);
    }

    /**
     * 点击评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickComment clickComment) {
    }

    /**
     * 分享图标点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickSend clickSend) {
        // Share requires login; the request carries only the token and the post id, and its result
        // comes back as code 3.
        String loginInfo = new PrefsStore(context, "LoginInfo").getContent();
        if (AppUtil.isEmpty(loginInfo)) {
            EventBus.getDefault().post(new Login());
        } else {
            sharePosition = clickSend.getPosition();

            String url = AppUtil.getBaseUrl(context) + "/post/share";
            Map<String, String> map = new HashMap<>();
            String token = "";
            if (!AppUtil.isEmpty(loginInfo)) {
                Login login = new Gson().fromJson(loginInfo, Login.class);
                token = login.getToken();
                map.put("token", token);
            } else {
                map.put("token", "");
            }
            map.put("pid", topics.get(clickSend.getPosition()).getPost_id());
            AccessRequest.doPost(context, url, map, token, 3, eventBus);
        }
    }

    /**
     * 点赞请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickLike clickLike) {

        String loginInfo = new PrefsStore(context, "LoginInfo").getContent();
        if (AppUtil.isEmpty(loginInfo)) {
            EventBus.getDefault().post(new Login());
        } else {
            // likePosition is read by the code-2 response branch, so it must be set before the
            // request is sent.
            likePosition = clickLike.getPosition();

            String url = AppUtil.getBaseUrl(context) + "/post/like";
            Map<String, String> map = new HashMap<>();
            String token = "";
            if (!AppUtil.isEmpty(loginInfo)) {
                Login login = new Gson().fromJson(loginInfo, Login.class);
                token = login.getToken();
                map.put("token", token);
            } else {
                map.put("token", "");
            }
            map.put("pid", topics.get(clickLike.getPosition()).getPost_id());
            AccessRequest.doPost(context, url, map, token, 2, eventBus);
        }
    }

    /**
     * 点击关注请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickFocus clickFocus) {
        // Sends to the unfollow URL when the post's author is already followed and to the follow
        // URL otherwise; focusPosition is read by the code-4 response branch.
        focusPosition = clickFocus.getPosition();
        followUser(topics.get(clickFocus.getPosition()).isIs_follow() ? AppUtil.getBaseUrl(context) + "/post/unfollow/user" :
                AppUtil.getBaseUrl(context) + "/post/follow/user", topics.get(clickFocus.getPosition()).getUser_id());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickFocusFlag clickFocus) {
        // Sets the follow state of the post at selectedPosition to the flag received and redraws
        // only that row.
        if (clickFocus.isFlag()) {
            topics.get(selectedPosition).setIs_follow(true);
            adapter.notifyItemChanged(selectedPosition);
        } else {
            topics.get(selectedPosition).setIs_follow(false);
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.variantCount variantCount) {
        try {
            // All three counts are parsed before any post is changed, so a non-numeric value
            // throws into the catch block and leaves the list untouched.
            long likecount = Long.parseLong(variantCount.getLikeCount());
            long sharecount = Long.parseLong(variantCount.getShareCount());
            long commentcount = Long.parseLong(variantCount.getCommentCount());
            if ("0".equals(variantCount.getLikeFlag())) {
                topics.get(contentPosition).setIf_like(false);
            } else {
                topics.get(contentPosition).setIf_like(true);
            }
            topics.get(contentPosition).setLike_count("" + likecount);
            topics.get(contentPosition).setComment_count("" + commentcount);
            topics.get(contentPosition).setShare_count("" + sharecount);
            // Cleared on each event so positions from an earlier event cannot be removed again.
            positionsToRemove.clear();

            // Every post whose author matches the post at contentPosition is updated. A focus flag
            // of "1" marks it followed. Otherwise, on the follow tab its position is collected for
            // removal, and on the other tabs it is marked not followed.
            for (int i = 0; i < topics.size(); i++) {
                if (topics.get(contentPosition).getUser_id().equals(topics.get(i).getUser_id())) {
                    if ("1".equals(variantCount.getFocusFlag())) {
                        topics.get(i).setIs_follow(true);
                        adapter.notifyItemChanged(i);

                    } else {
                        if (category == 0) {
                            positionsToRemove.add(i);
                            LogUtil.logDebug("Test 1111 ", "i=" + i);
                        } else {
                            topics.get(i).setIs_follow(false);
                            adapter.notifyItemChanged(i);
                        }

                    }
                }
            }
            if (category == 0) {
                // Removal runs from the highest position down so earlier indices stay valid. For
                // example, positions [1, 4] remove 4 first and then 1.
                for (int i = positionsToRemove.size() - 1; i >= 0; i--) {
                    topics.remove(positionsToRemove.get(i).intValue());
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logDebug("TopicFragment 测试异常:", e.toString());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer num) {
        try {

            // A positive count means the page had posts, so the footer state is set to false for
            // the current page.
            if (num > 0) {
                adapter.setFooterState(false, page);
                adapter.notifyDataSetChanged();
            } else {
                page--;
                // On an empty page, page is decremented. The footer state is set to false when
                // loadNewer changed since the previous request, and to true when it did not; for
                // example, an empty load-more from page 3 leaves page at 2 with the footer state
                // true.
                if (previousLoadNewer != loadNewer) {
                    adapter.setFooterState(false, page);
                } else {
                    adapter.setFooterState(true, page);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logDebug("TopicFragment onEvent test111 异常:", e.toString());
        }

    }

    /**
     * 隐藏 显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logDebug("", "TopicFragment onHiddenChagne hidden=" + hidden);
        // refreshData is public and static, so other code can request a reload the next time this
        // fragment is shown; it is cleared even if a load in flight makes this reload skip.
        if (!hidden && refreshData) {
            refreshData = false;
            if (!loading) {
                loading = true;
                // Reloads the current tab from page 1 with empty cursors, as in onActivityResult.
                page = 1;
                newDate = "";
                oldDate = "";
                previousLoadNewer = loadNewer;
                loadNewer = false;
                if (category == 0) {
                    loadFollowList();
                } else if (category == 1) {
                    loadHotList();
                } else if (category == 2) {
                    loadSquareList();
                }
            }
        }
        // 获取推送的注册ID
        JPushInterface.getRegistrationID(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logDebug("", "TopicFragment onHiddenChagne onResume refreshData=" + refreshData);
        // pendingRefresh is public and static; when set, resuming switches to the square tab and
        // reloads it, then clears the flag so the reload happens once.
        if (pendingRefresh) {
            selectTopicTab();
            pendingRefresh = false;
        }
    }
}
