/*
 * Shows one user's profile header (post, follower and following counts, name, gender, avatar,
 * follow button) above a paged list of that user's approved posts. Every request goes through
 * AccessRequest.doPost with a request code (0 post list, 1 follow totals, 2 follow or unfollow, 3
 * like, 4 share text) and the private eventBus. Replies and failures return as events to the
 * onEvent overloads, which switch on that code. The handlers share page, loading, the topics list
 * behind TopicAdapter, followInfo and likePosition. toggleFollow reads followInfo, which is set
 * only by a successful code 1 reply, so the totals must load before a follow tap.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Adapter.TopicAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Controller.UriPathUtil;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.FollowTotalInfo;
import com.braratia.cn.Model.GotoClass;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.ShareContent;
import com.braratia.cn.Model.Topic;
import com.braratia.cn.Model.TopicList;
import com.braratia.cn.R;
import com.braratia.cn.View.CircleImageView;
import com.braratia.cn.View.WrapContentLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailActivity extends BaseActivity {
    @BindView(R.id.Photo)
    CircleImageView photo;
    @BindView(R.id.ReleaseCount)
    TextView releaseCount;
    @BindView(R.id.FocusCount)
    TextView focusCount;
    @BindView(R.id.FollowerCount)
    TextView followerCount;
    @BindView(R.id.MySwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.MyRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.FocusTV)
    TextView focusTV;
    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.Gender)
    ImageView gender;


    /**
     * URI string of a locally cached image; deleteCachedFile acts only when it is non-empty, and
     * onCreate fills it from the "LocalCacheFile" preference.
     */
    String cacheFileUri;
    private EventBus eventBus;
    /**
     * 1-based page sent as "page". It is raised before a load-more request and lowered when that
     * request fails or returns no rows, so it ends on the last page that gave rows: page 3 empty
     * brings it back to 2, and the next load-more asks for 3 again.
     */
    int page = 1;
    /**
     * True while a list request is outstanding, so onEvent(ProgressBar) does not start a second
     * one; cleared by any non-empty reply or by onEvent(CommonError).
     */
    boolean loading = false;
    private String userId = "";
    private TopicAdapter topicAdapter;
    private ArrayList<Topic> topics;//主题列表集合
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Kept in a field so the catch block in the response handler can add the raw body to its
     * exception report.
     */
    private String responseText;
    /**
     * Null until the code 1 reply succeeds; the code 2 handler and toggleFollow both read it and
     * flip its is_follow flag.
     */
    private FollowTotalInfo followInfo;//用户信息
    /**
     * Row index of the last like tap; the code 3 reply uses it to update and redraw that row.
     */
    private int likePosition = 0;
    private int sharePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);

        //4.4及以上设置状态栏和导航栏的显示标志
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // Lays the content out under the status and navigation bars and hides the navigation
            // bar; the sticky immersive flag lets a swipe show it for a moment.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        //绑定app
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);
        // A private bus rather than EventBus.getDefault(), so replies and adapter events for this
        // screen reach only this activity. App-wide events (Login, clickFocusFlag) still go to the
        // default bus. It is registered before setupViews sends the first requests, whose replies
        // are posted on it.
        eventBus = new EventBus();
        eventBus.register(this);
        // Id of the user whose profile is shown; sent as "userId" with the list and totals
        // requests and as "followUserId" with follow requests.
        userId = getIntent().getStringExtra("UserId");
        setupViews();
        // A file left behind by an earlier share is deleted on start; deleteCachedFile also clears
        // the preference, so the deletion is attempted once.
        String localCacheFileUrl = new PrefsStore(this, "LocalCacheFile").getContent();
        if (!AppUtil.isEmpty(localCacheFileUrl)) {
            cacheFileUri = localCacheFileUrl;
            deleteCachedFile();
        }
        //友盟统计,自定义函数ID
        MobclickAgent.onEvent(this,"TopicDetail");
    }

    /**
     * Requests page `page` of the user's approved posts with code 0; the reply is handled in case
     * 0 of onEvent(CommonResponse).
     */
    final void loadTopicList() {
        String url = AppUtil.getBaseUrl(TopicDetailActivity.this) + "/post/approved/list_by_user";
        Map<String, String> params = new HashMap<>();
        String json = new PrefsStore(TopicDetailActivity.this, "LoginInfo").getContent();
        String token = "";
        // With no stored login JSON the token stays "", and that empty value is sent both as a
        // parameter and as the token argument of doPost.
        if (!AppUtil.isEmpty(json)) {
            token = new Gson().fromJson(json, Login.class).getToken();
            params.put("token", token);
        } else {
            params.put("token", "");
        }
        params.put("page", page + "");

        params.put("userId", userId);

        AccessRequest.doPost(this, url, params, token, 0, eventBus);
    }

    /**
     * Requests the header data with code 1; the reply fills the counts, name, gender icon, avatar
     * and follow button, and stores followInfo.
     */
    private void loadFollowInfo() {
        String url = AppUtil.getBaseUrl(TopicDetailActivity.this) + "/post/follow/total_info";
        Map<String, String> params = new HashMap<>();

        String json = new PrefsStore(TopicDetailActivity.this, "LoginInfo").getContent();
        String token = "";
        if (!AppUtil.isEmpty(json)) {
            token = new Gson().fromJson(json, Login.class).getToken();
            params.put("token", token);
        } else {
            params.put("token", "");
        }

        params.put("userId", userId);

        AccessRequest.doPost(this, url, params, token, 1, eventBus);
    }

    /**
     * Shared handler for the bound Back and FocusTV clicks; FocusTV follows or unfollows according
     * to the current followInfo.
     */
    @OnClick({R.id.Back, R.id.FocusTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.FocusTV://添加关注或者取消关注
                toggleFollow();
                break;
            default:
                break;
        }
    }

    /**
     * Makes an empty adapter over the shared topics list; later replies fill that same list in
     * place and notify the adapter.
     */
    private void setupViews() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new TopicDetailRefreshListener(this));

        topics = new ArrayList<Topic>();
        topicAdapter = new TopicAdapter(topics, this, eventBus);
        topicAdapter.setFocusVisible(false);
        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(topicAdapter);

        // Holds back the footer's load-more until the first page has come.
        loading = true;
        loadTopicList();
        loadFollowInfo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so replies that arrive after destroy are no longer
        // delivered to this activity.
        eventBus.unregister(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计，用在Activity和Fragment的onResume方法中
        MobclickAgent.onPageStart("TopicDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计，用在Activity和Fragment的onPause方法中
        MobclickAgent.onPageEnd("TopicDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * A ProgressBar event on the private bus asks for the next page. It is ignored while a list
     * request is out or a pull-to-refresh is running. Example: page 1 has loaded and loading is
     * false, so page becomes 2 and loadTopicList runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressBar progressBar) {
        if (!loading && !swipeRefreshLayout.isRefreshing()) {
            loading = true;
            page++;
            loadTopicList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer num) {
        if (num > 0) {//主题有新增项
            topicAdapter.setFooterState(false, page);
            topicAdapter.notifyDataSetChanged();
        } else {//主题没有新增项
            page--;
            topicAdapter.setFooterState(true, page);
            topicAdapter.notifyDataSetChanged();
        }
    }

    /*
    * 请求失败
    */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        swipeRefreshLayout.setRefreshing(false);
        LogUtil.showToast(this, R.string.network_exception);
        // Cleared so that a later footer event can retry the load.
        loading = false;
        LogUtil.logDebug("TopicFragment 异常：", error.getE().toString());
        if (error.getCode() == 0) {//加载主题失败
            page--;
            topicAdapter.setFooterState(true, page);
            topicAdapter.notifyDataSetChanged();
        }
        ExceptionReporter.reportException("TopicDetailActivity onEvent CommonError 接口编号:" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), this);

    }

    /**
     * Handles every reply on the private bus. Each case parses the JSON with its own type token
     * and checks the status code: "200" applies the data, "401" logs out and posts Login on the
     * default bus, and anything else shows the server message as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        try {
            // An OkHttp body can be read only once, so the text is kept and reused below.
            responseText = response.getResponse().body().string();
            if (AppUtil.isEmpty(responseText)) {
                CommonError<String> error = new CommonError<>();
                error.setCode(response.getCode());
                error.setE("空内容");
                error.setUri(response.getUri());
                eventBus.post(error);
                // Returns before loading is cleared; onEvent(CommonError) clears it when the
                // posted error arrives.
                return;
            }
            // Cleared on any non-empty reply, whichever request code it carries.
            loading = false;
            LogUtil.logLong("TopicDetailActivity code===", response.getCode() + ",result=" + responseText);
            swipeRefreshLayout.setRefreshing(false);
            CommonResultData<TopicList> result;
            switch (response.getCode()) {
                case 0://加载主题
                    result = new Gson().fromJson(responseText, new TopicListType(this).getType());
                    if (result.getStatus().getCode().equals("200")) {
                        // Page 1 is the first load or a refresh, so old rows are dropped before
                        // the new ones are added.
                        if (page == 1) {
                            topics.clear();
                        }
                        if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                            topics.addAll(result.getData().getList());
                            // Hands the number of new rows to onEvent(Integer), which updates the
                            // footer and redraws the list.
                            eventBus.post(result.getData().getList().size());
                        } else {
                            eventBus.post(0);
                        }
                    } else if (result.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, result.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(this, result.getStatus().getMessage());
                    }
                    break;
                case 1:

                    CommonResultData<FollowTotalInfo> follow_result = new Gson().fromJson(responseText, new TopicFollowInfoType(TopicDetailActivity.this).getType());
                    if (follow_result.getStatus().getCode().equals("200")) {
                        followInfo = follow_result.getData();
                        releaseCount.setText(follow_result.getData().getTotal_post_number());
                        followerCount.setText(follow_result.getData().getFolllow_by_other_number());
                        focusCount.setText(follow_result.getData().getFollow_number());
                        title.setText(follow_result.getData().getUsername());
                        // Hidden first: gender "1" shows the man icon, "2" the woman icon, and any
                        // other value leaves it hidden.
                        gender.setVisibility(View.GONE);
                        if ("1".equals(follow_result.getData().getGender())) {
                            gender.setVisibility(View.VISIBLE);
                            gender.setBackgroundResource(R.mipmap.man);
                        } else if ("2".equals(follow_result.getData().getGender())) {
                            gender.setVisibility(View.VISIBLE);
                            gender.setBackgroundResource(R.mipmap.woman);
                        }
                        // The avatar is loaded without the disk cache, so a changed picture
                        // appears; the placeholder shows until it arrives.
                        Glide.with(this).load(follow_result.getData().getAvatar()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.artboard).dontAnimate().into(photo);
                        // is_show decides whether the follow button appears at all; is_follow
                        // chooses between the filled (following) and outlined (not following)
                        // styles.
                        if (follow_result.getData().isIs_show()) {
                            focusTV.setVisibility(View.VISIBLE);
                            if (follow_result.getData().isIs_follow()) { //已关注了用户

                                focusTV.setText(getResources().getString(R.string.edit_topic5));
                                focusTV.setTextColor(getResources().getColor(R.color.white));
                                focusTV.setBackgroundResource(R.drawable.yellow_fill_rectangle1);


                            } else {
                                focusTV.setText(getResources().getString(R.string.edit_topic6));
                                focusTV.setTextColor(getResources().getColor(R.color.yellow));
                                focusTV.setBackgroundResource(R.drawable.yellow_border_rectangle1);
                            }
                        } else {
                            focusTV.setVisibility(View.GONE);
                        }
                    } else if (follow_result.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(TopicDetailActivity.this, follow_result.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(TopicDetailActivity.this, follow_result.getStatus().getMessage());
                    }
                    break;
                case 2:
                    // Raw type, because only the status of a follow or unfollow reply is read.
                    CommonResultData follow_user_result = new Gson().fromJson(responseText, new TopicEmptyType(TopicDetailActivity.this).getType());
                    if (follow_user_result.getStatus().getCode().equals("200")) {
                        AddValueActivity.needRefresh = true;
                        //点击关注，取消关注
                        for (int i = 0; i < topics.size(); i++) {
                            topics.get(i).setIs_follow(!topics.get(i).isIs_follow());
                        }
                        // Flipped so that the next toggleFollow calls the opposite endpoint:
                        // following true, unfollow succeeds, now false, and the next tap calls
                        // follow.
                        followInfo.setIs_follow(!followInfo.isIs_follow());
                        topicAdapter.notifyDataSetChanged();
                        // The flag ends up true only when the button is shown and the user is now
                        // followed; it is posted on the default bus for other screens.
                        GotoClass.clickFocusFlag flag = new GotoClass.clickFocusFlag();
                        flag.setFlag(false);
                        if (followInfo.isIs_show()) {
                            focusTV.setVisibility(View.VISIBLE);
                            if (followInfo.isIs_follow()) { //已关注了用户
                                focusTV.setText(getResources().getString(R.string.edit_topic5));
                                focusTV.setTextColor(getResources().getColor(R.color.white));
                                focusTV.setBackgroundResource(R.drawable.yellow_fill_rectangle1);
                                flag.setFlag(true);
                            } else {
                                focusTV.setText(getResources().getString(R.string.edit_topic6));
                                focusTV.setTextColor(getResources().getColor(R.color.yellow));
                                focusTV.setBackgroundResource(R.drawable.yellow_border_rectangle1);
                            }
                        } else {
                            focusTV.setVisibility(View.GONE);
                        }
                        //关注状态
                        EventBus.getDefault().post(flag);

                    } else if (follow_user_result.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(TopicDetailActivity.this, follow_user_result.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(TopicDetailActivity.this, follow_user_result.getStatus().getMessage());
                    }
                    break;
                case 3://点赞
                    CommonResultData<Topic> topicResult = new Gson().fromJson(responseText, new TopicType(this).getType());
                    if (topicResult.getStatus().getCode().equals("200")) {
                        // The liked state is toggled locally, while the count comes from the
                        // server; only that row is redrawn.
                        topics.get(likePosition).setIf_like(!topics.get(likePosition).isIf_like());
                        topics.get(likePosition).setLike_count(topicResult.getData().getLike_count());
                        topicAdapter.notifyItemChanged(likePosition);
                        AddValueActivity.needRefresh = true;
                    } else if (topicResult.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, topicResult.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(this, topicResult.getStatus().getMessage());
                    }
                    break;
                case 4://分享主题
                    CommonResultData<ShareContent> shareContentResult = new Gson().fromJson(responseText, new TopicShareContentType(TopicDetailActivity.this).getType());
                    if (shareContentResult.getStatus().getCode().equals("200")) {
                        // The server's title and URL are passed on to shareTopic.
                        shareTopic(shareContentResult.getData().getTitle(), shareContentResult.getData().getUrl());
                    } else if (shareContentResult.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(TopicDetailActivity.this, shareContentResult.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(TopicDetailActivity.this, shareContentResult.getStatus().getMessage());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logDebug("TopicDetailActivity onEvent 异常:", e.toString());
            if (response.getCode() == 0) {//加载主题失败
                page--;
                topicAdapter.setFooterState(true, page);
                topicAdapter.notifyDataSetChanged();
            }
            ExceptionReporter.reportException("TopicDetailActivity onEvent 接口编号：" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + responseText + ",异常:" + e.toString(), this);

        }
    }

    /**
     * Stores the tapped row so the code 3 reply can update it, then sends that row's post id as
     * "pid".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickLike clickLike) {
        //点赞
        likePosition = clickLike.getPosition();
        String url = AppUtil.getBaseUrl(TopicDetailActivity.this) + "/post/like";
        Map<String, String> params = new HashMap<>();

        String json = new PrefsStore(TopicDetailActivity.this, "LoginInfo").getContent();
        String token = "";
        if (!AppUtil.isEmpty(json)) {
            token = new Gson().fromJson(json, Login.class).getToken();
            params.put("token", token);
        } else {
            params.put("token", "");
        }
        params.put("pid", topics.get(clickLike.getPosition()).getPost_id());

        AccessRequest.doPost(TopicDetailActivity.this, url, params, token, 3, eventBus);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickCotent clickContent) {
        // Opens the post's detail page in AddValueActivity with the post id and a user-agent tag
        // in the query.
        String url = AppUtil.getBaseUrl(TopicDetailActivity.this) + "/post/detail?pid=" + topics.get(clickContent.getPosition()).getPost_id() + "&uAgent=braratia";
        Intent intent = new Intent(TopicDetailActivity.this, AddValueActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("isShow", true);
        startActivity(intent);
    }

    /**
     * A follow tap inside a list row takes the same path as the header button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickFocus clickFocus) {
        toggleFollow();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickPhoto clickPhoto) {
    }

    /**
     * Picks unfollow when followInfo says the user is already followed, else follow; both go
     * through code 2.
     */
    private void toggleFollow() {
        String followUrl;
        if (followInfo.isIs_follow()) {
            followUrl = AppUtil.getBaseUrl(TopicDetailActivity.this) + "/post/unfollow/user";
        } else {
            followUrl = AppUtil.getBaseUrl(TopicDetailActivity.this) + "/post/follow/user";
        }
        sendFollowRequest(followUrl);
    }

    /**
     * Sends followUserId plus a timestamp and a signature that AppUtil.signFollowUser builds from
     * token, time and userId.
     */
    private void sendFollowRequest(String url) {
        Map<String, String> params = new HashMap<>();

        String json = new PrefsStore(TopicDetailActivity.this, "LoginInfo").getContent();
        String token = "";
        if (!AppUtil.isEmpty(json)) {
            token = new Gson().fromJson(json, Login.class).getToken();
            params.put("token", token);
        } else {
            params.put("token", "");
        }
        params.put("followUserId", userId);

        // One timestamp value is used both as the "time" parameter and in the signature, so both
        // carry the same value.
        String time = AppUtil.getTimestamp();
        params.put("time", time);
        String sign = AppUtil.signFollowUser(TopicDetailActivity.this, token, time, userId);

        params.put("sign", sign);

        AccessRequest.doPost(TopicDetailActivity.this, url, params, token, 2, eventBus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickComment clickComment) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickSend clickSend) {
        // sharePosition records the tapped row; the post id goes out as "pid" with code 4, and the
        // reply is shared through shareTopic.
        sharePosition = clickSend.getPosition();
        String url = AppUtil.getBaseUrl(TopicDetailActivity.this) + "/post/share";
        Map<String, String> params = new HashMap<>();

        String json = new PrefsStore(TopicDetailActivity.this, "LoginInfo").getContent();
        String token = "";
        if (!AppUtil.isEmpty(json)) {
            token = new Gson().fromJson(json, Login.class).getToken();
            params.put("token", token);
        } else {
            params.put("token", "");
        }
        params.put("pid", topics.get(clickSend.getPosition()).getPost_id());

        AccessRequest.doPost(TopicDetailActivity.this, url, params, token, 4, eventBus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.shareWhatsAppPic shareWhatsAppPic) {
        // A loading view is shown, then the image at the event's URI is loaded as a centre-cropped
        // bitmap, skipping the disk cache, into the target object built from this event.
        showLoading();
        Glide.with(TopicDetailActivity.this)
                .load(shareWhatsAppPic.getImageUri())
                .asBitmap()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(new TopicDetailShareWhatsAppTarget(this, shareWhatsAppPic));
    }

    private void shareTopic(String content, String link) {
        // The share is handled by JsInterface.shareCommon, with the server title as the text.
        JsInterface jsInterface = new JsInterface(this);
        jsInterface.shareCommon(content, link);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.deleteCachePic deleteCachePic) {
        deleteCachedFile();
    }

    /**
     * Resolves the URI to a file path and deletes the file if it exists, then asks the media
     * scanner to rescan that path so the deleted image drops out of the media index. The scan is
     * requested even when the file was already gone. Clearing the preference stops onCreate from
     * trying again.
     */
    final void deleteCachedFile() {
        if (!AppUtil.isEmpty(cacheFileUri)) {
            Uri uri = Uri.parse(cacheFileUri);
            if (uri != null) {
                String path = UriPathUtil.getPath(TopicDetailActivity.this, uri);
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                TopicDetailActivity.this.sendBroadcast(intent);
            }
            new PrefsStore(TopicDetailActivity.this, "LocalCacheFile").setContent("");
        }
    }


}
