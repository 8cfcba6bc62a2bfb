/*
 * Shows the signed-in user's own topics in a paged, pull-to-refresh list and lets them open, like,
 * share or delete an item. Every server call goes through AccessRequest.doPost with a request
 * number (0 list, 1 delete, 2 like, 3 share) and this activity's private EventBus. Replies come
 * back on the main thread as CommonResponse or CommonError events and are dispatched by that
 * number. The fields page and loading are shared by refresh, load-more and the reply handlers:
 * callers set loading and adjust page before loadTopics, and the handlers clear loading and roll
 * page back when a list page fails or comes back empty. Item clicks arrive as GotoClass events
 * carrying a position, which is kept in a position field so a later reply updates the same row.
 */
package com.braratia.cn.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Adapter.MyTopicAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.DialogUtils;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Controller.UriPathUtil;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.GotoClass;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.ShareContent;
import com.braratia.cn.Model.Topic;
import com.braratia.cn.Model.TopicList;
import com.braratia.cn.R;
import com.braratia.cn.View.LoadingDialog;
import com.braratia.cn.View.WrapContentLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 我的话题
 *
 */
public class MyTopicActivity extends FragmentActivity {

    /**
     * Made visible only when page 1 of the list comes back with no items, and hidden again when
     * page 1 has items; later pages never change it.
     */
    @BindView(R.id.NoContent)
    LinearLayout noContent;//没有内容提示

    @BindView(R.id.MySwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.MyRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.Title)
    TextView title;//标题

    private MyTopicAdapter adapter;
    private WrapContentLinearLayoutManager layoutManager;

    /**
     * The same list instance is handed to the adapter in initView, so handlers change it in place
     * and then notify the adapter rather than replacing it.
     */
    private ArrayList<Topic> topics;
    /**
     * A uri string read from the "LocalCacheFile" preferences in onCreate; deleteCacheFile removes
     * the file it points to.
     */
    String cachePath;

    /**
     * One-based page number sent with each list request. It is moved before a request is sent
     * (reset to 1 or incremented) and decremented again when that page fails or is empty.
     */
    int page = 1;
    /**
     * True from the moment a list request is sent until its reply or error has been handled;
     * refresh, load-more and onActivityResult skip a new request while it is set.
     */
    boolean loading = false;

    private EventBus eventBus;

    /**
     * Kept in a field rather than a local so the catch block of the success handler can include
     * the raw body in its report.
     */
    private String responseText;//后台返回的数据

    /**
     * Set by the delete click before the dialog opens; deletePost and the delete reply both read
     * it to act on the same row.
     */
    private int focusPosition = 0;//正在操作的item
    /**
     * Set when a topic's detail page is opened, so counts sent back through the variantCount event
     * update that row.
     */
    private int contentPosition = 0;//指向正在操作的文章item
    private int likePosition = 0;//正在点赞的item
    private int sharePosition = 0;//正在分享的item

    private AlertDialog loadingDialog;


    /**
     * Commit starts the topic editor with request code 16; onActivityResult reloads page 1 when it
     * finishes with result code 17.
     */
    @OnClick({R.id.Back, R.id.Commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:{
                finish();
                break;
            }

            case R.id.Commit:{

                Intent intent = new Intent(MyTopicActivity.this, EditTopicActivity.class);
                startActivityForResult(intent, 16);

                break;
            }

            default: {
                break;
            }

        }
    }


    /**
     *
     * 分享COMMON话题，
     *
     * @param shareTitle
     * @param shareContent
     */
    private void shareCommon2(String shareTitle, String shareContent) {

        // The share reply's title and url are passed on to JsInterface.shareCommon, which performs
        // the actual share.
        JsInterface jsInterface = new JsInterface(this);
        jsInterface.shareCommon(shareTitle, shareContent);

    }


    /**
     *
     * 初始化界面
     *
     */
    private void initView() {

        title.setText(getResources().getString(R.string.my_topic));

        swipeRefreshLayout.setRefreshing(false);
        // A pull-down resets to page 1 and reloads, but only when no list request is already
        // running; otherwise the gesture starts nothing new.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {

                if(!loading){
                    loading = true;
                    page = 1;

                    loadTopics();
                }

            }
        });

        topics = new ArrayList<Topic>();

        // The adapter gets the same list and the private bus that the handlers below are
        // registered on.
        adapter = new MyTopicAdapter(topics, MyTopicActivity.this, eventBus);

        layoutManager = new WrapContentLinearLayoutManager(MyTopicActivity.this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // First load asks for page 1 with the initial page value; loading holds back the footer's
        // load-more until it has come.
        loading = true;
        // The first request goes out with the field's initial value page = 1.
        loadTopics();

    }


    /**
     *
     * 显示删除话题对话框
     *
     */
    private void showDeleteDialog() {

        View contentView = View.inflate(this, R.layout.dialog_delete_my_topic, null);

        // The dialog takes 90% of the screen width and 30% of its height; on a 1080 x 1920 screen
        // that is 972 x 576 pixels.
        int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
        int dialogHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.3f);

        LogUtil.logDebug("MyTopicActivity width=", dialogWidth + "," + "height=" + dialogHeight);

        contentView.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, dialogHeight));

        final Dialog dialog = DialogUtils.showDialog(MyTopicActivity.this, contentView, false);
        // Anchors the sheet to the bottom edge of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        contentView.findViewById(R.id.Delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // deletePost reads focusPosition, which was set before this dialog was shown.
                deletePost();

                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

    }


    /**
     *
     * 删除话题
     *
     * 请求编号：1
     *
     */
    final void deletePost() {

        final String uriString = AppUtil.getBaseUrl(MyTopicActivity.this) + "/post/delete";//删除话题url

        //建立POST参数。
        final Map<String, String> paramsMap = new HashMap<String, String>();

        // A stored login supplies the token; without one the request carries an empty token field.
        PrefsStore prefsStore = new PrefsStore(MyTopicActivity.this, "LoginInfo");
        String loginInfo = prefsStore.getContent();
        String token = "";
        if (!AppUtil.isEmpty(loginInfo)) {
            Login login = new Gson().fromJson(loginInfo, Login.class);
            token = login.getToken();
            paramsMap.put("token", token);//令牌。若用户已登录，则传令牌；否则传空字符串。
        } else {
            //游客
            paramsMap.put("token", "");
        }

        // The post id comes from the row chosen for deletion; the same token, time and post id
        // must be sent that were fed into the signature below.
        String postId = topics.get(focusPosition).getPost_id();

        paramsMap.put("postId", postId);

        String time = AppUtil.getTimestamp();

        paramsMap.put("time", time);

        // AppUtil.signPostId combines token, timestamp and post id, so it must run after all three
        // are known.
        String sign = AppUtil.signPostId(MyTopicActivity.this, token, time, postId);

        paramsMap.put("sign", sign);

        // Request number 1 routes the reply to the delete branch of onEvent(CommonResponse).
        AccessRequest.doPost(MyTopicActivity.this, uriString, paramsMap, token, 1, eventBus);

    }


    /**
     *
     * 获取话题列表
     *
     * 请求编号：0
     *
     */
    final void loadTopics() {

        final String uriString = AppUtil.getBaseUrl(MyTopicActivity.this) + "/post/all/list_by_user";//获取我的话题列表

        //建立POST参数。
        final Map<String, String> paramsMap = new HashMap<String, String>();

        PrefsStore prefsStore = new PrefsStore(MyTopicActivity.this, "LoginInfo");
        String loginInfo = prefsStore.getContent();
        String token = "";
        if (!AppUtil.isEmpty(loginInfo)) {
            Login login = new Gson().fromJson(loginInfo, Login.class);
            token = login.getToken();
            paramsMap.put("token", token);//令牌。若用户已登录，则传令牌；否则传空字符串。
        } else {
            //游客
            paramsMap.put("token", "");
        }


        // The page number is sent as its decimal string, for example "3".
        paramsMap.put("page", page+"");

        // Request number 0 routes the reply to the list branch, which appends items or shows the
        // empty view.
        AccessRequest.doPost(MyTopicActivity.this, uriString, paramsMap, token, 0, eventBus);

    }



    /**
     *
     * 删除缓存图片
     *
     */
    final void deleteCacheFile() {

        // Does nothing when no cache path is stored.
        if (!AppUtil.isEmpty(cachePath)) {

            Uri fileUri = Uri.parse(cachePath);
            if (fileUri != null) {
                // Turns the stored uri into a file path so the file itself can be deleted.
                String path = UriPathUtil.getPath(MyTopicActivity.this, fileUri);
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                //通知图库更新
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                scannerIntent.setData(contentUri);
                sendBroadcast(scannerIntent);
            }

            // Clears the stored path so the next onCreate does not try the same file again.
            PrefsStore prefsStore = new PrefsStore(MyTopicActivity.this, "LocalCacheFile");
            prefsStore.setContent("");


        }

    }


    /**
     * Builds the dialog once and reuses it; back can cancel it but a touch outside cannot. A
     * second call while it is showing does nothing.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(MyTopicActivity.this, R.layout.dialog_loading, -1);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created or is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request 16 (editor) reloads only on result code 17; request 32 (detail page) reloads on
        // any result. Both skip while a list request is running.
        if (requestCode == 16 && resultCode == 17) {

            //发布话题完毕
            if (!loading) {
                loading = true;
                page = 1;
                //刷新话题列表
                loadTopics();
            }

        } else if (requestCode == 32) {

            if (!loading) {
                loading = true;
                page = 1;
                //刷新话题列表
                loadTopics();
            }

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_topic);
        ButterKnife.bind(this);

        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);

        // From API 19 on, the layout is drawn full screen with the navigation bar hidden and
        // sticky immersive mode.
        if (Build.VERSION.SDK_INT >= 19) {

            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        }

        // A private bus rather than the default one; it is registered before initView sends the
        // first list request, whose reply is posted to this bus.
        eventBus = new EventBus();
        eventBus.register(this);

        initView();

        // A path left from an earlier session is deleted as soon as the screen opens.
        PrefsStore prefsStore = new PrefsStore(MyTopicActivity.this, "LocalCacheFile");
        String fileCache = prefsStore.getContent();
        if (!AppUtil.isEmpty(fileCache)) {
            cachePath = fileCache;
            deleteCacheFile();
        }

        MobclickAgent.onEvent(MyTopicActivity.this, "MyTopic");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the finished activity no longer receives
        // replies.
        eventBus.unregister(this);
    }


    /**
     *
     * 监听上拉事件
     *
     * @param v
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressBar v) {

        // Load more is skipped while a request runs or while the pull-down spinner shows.
        // page is advanced before the request and rolled back on failure or an empty page.
        if (!loading && !swipeRefreshLayout.isRefreshing()) {
            // Example: with page 2 loaded, this asks for page 3; if page 3 comes back empty,
            // onEvent(Integer) sets page back to 2.
            loading = true;

            page++;

            //拉取话题
            loadTopics();

        }

    }


    /**
     *
     * 接口调用失败
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> data) {

        // Any failed call stops the refresh spinner, shows a network toast and clears loading so a
        // new request may start.
        swipeRefreshLayout.setRefreshing(false);

        LogUtil.showToast(MyTopicActivity.this, R.string.network_exception);

        loading = false;

        LogUtil.logDebug("MyTopicActivity 异常：", data.getE().toString());

        // Only the list request (number 0) rolls page back; a failed load of page 3 leaves page at
        // 2 and resets the footer for another try.
        if (data.getCode() == 0) {
            page = page - 1;
            adapter.setFooterState(true, page);
            adapter.notifyDataSetChanged();
        }

        // The report carries the request number, the uri and the exception text.
        ExceptionReporter.reportException("MyTopicActivity onEvent CommonError 接口编号:" + data.getCode() + ",uri=" + data.getUri() + ",异常:" + data.getE().toString(), MyTopicActivity.this);

    }


    /**
     *
     * 接口调用成功
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CommonResponse<okhttp3.Response> data) {

        try {
            // The body is read into a string once; an OkHttp response body can only be consumed
            // once.
            responseText = data.getResponse().body().string();

            // An empty body is turned into a CommonError with the same request number and posted
            // on the same bus, so the error handler clears loading and rolls page back as for a
            // network failure.
            if (AppUtil.isEmpty(responseText)) {
                //空内容
                CommonError commonError = new CommonError();
                commonError.setCode(data.getCode());
                commonError.setE("空内容");
                commonError.setUri(data.getUri());

                eventBus.post(commonError);
                return;
            }

            // Cleared for every request number, including delete, like and share replies.
            loading = false;

            LogUtil.logLong("MyTopicActivity code===", data.getCode() + ",result=" + responseText);

            swipeRefreshLayout.setRefreshing(false);

            switch (data.getCode()) {

                case 0: {//获取话题列表

                    Gson gson = new Gson();
                    Type topicResultType = new TypeToken<CommonResultData<TopicList>>() {
                    }.getType();
                    CommonResultData<TopicList> topicResult = gson.fromJson(responseText, topicResultType);

                    // The status code is compared as the string "200".
                    if (topicResult.getStatus().getCode().equals("200")) {

                        // Page 1 replaces the whole list; any later page is appended to it.
                        if (page == 1) {
                            topics.clear();

                            if (topicResult.getData().getList() == null || topicResult.getData().getList().size() <= 0) {
                                noContent.setVisibility(View.VISIBLE);
                            } else {
                                noContent.setVisibility(View.GONE);
                            }
                        }

                        if (topicResult.getData().getList() != null && topicResult.getData().getList().size() > 0) {
                            topics.addAll(topicResult.getData().getList());

                            // The item count is posted as an Integer, and onEvent(Integer) updates
                            // the footer; an empty page posts 0, which rolls page back.
                            eventBus.post(topicResult.getData().getList().size());

                        } else {
                            eventBus.post(0);
                        }

                    } else {
                        LogUtil.showToast(MyTopicActivity.this, topicResult.getStatus().getMessage());

                        // A non-200 status rolls page back like a failed request, so the same page
                        // is asked for again next time.
                        page = page - 1;
                        adapter.setFooterState(true, page);
                        adapter.notifyDataSetChanged();
                    }

                    break;
                }


                case 1: {//删除话题

                    Gson gson = new Gson();
                    Type postResultType = new TypeToken<CommonResultData<Topic>>() {
                    }.getType();
                    CommonResultData<Topic> postResult = gson.fromJson(responseText, postResultType);

                    if (postResult.getStatus().getCode().equals("200")) {
                        //删除话题成功

                        topics.remove(focusPosition);

                        adapter.notifyDataSetChanged();

                    } else if (postResult.getStatus().getCode().equals("401")) {
                        // A 401 status logs the user out and posts a Login event on the default
                        // bus, not on this activity's private one.
                        LogUtil.showToast(MyTopicActivity.this, postResult.getStatus().getMessage());

                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());

                    } else {
                        LogUtil.showToast(MyTopicActivity.this, postResult.getStatus().getMessage());
                    }

                    break;
                }


                case 2: {//点赞

                    Gson gson = new Gson();
                    Type likeResultType = new TypeToken<CommonResultData<Topic>>() {
                    }.getType();
                    CommonResultData<Topic> likeResult = gson.fromJson(responseText, likeResultType);

                    if (likeResult.getStatus().getCode().equals("200")) {
                        //点赞成功

                        topics.get(likePosition).setIf_like(!topics.get(likePosition).isIf_like());
                        topics.get(likePosition).setLike_count(likeResult.getData().getLike_count());

                        // Only the liked row is redrawn.
                        adapter.notifyItemChanged(likePosition);

                    } else if (likeResult.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(MyTopicActivity.this, likeResult.getStatus().getMessage());

                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());

                    } else {
                        LogUtil.showToast(MyTopicActivity.this, likeResult.getStatus().getMessage());
                    }

                    break;
                }


                case 3: {//分享

                    Gson gson = new Gson();
                    Type shareResultType = new TypeToken<CommonResultData<ShareContent>>() {
                    }.getType();
                    CommonResultData<ShareContent> shareResult = gson.fromJson(responseText, shareResultType);

                    if (shareResult.getStatus().getCode().equals("200")) {
                        //分享话题成功

                        shareCommon2(shareResult.getData().getTitle(), shareResult.getData().getUrl());

                    } else if (shareResult.getStatus().getCode().equals("401")) {

                        LogUtil.showToast(MyTopicActivity.this, shareResult.getStatus().getMessage());

                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());

                    } else {
                        LogUtil.showToast(MyTopicActivity.this, shareResult.getStatus().getMessage());
                    }

                    break;
                }


                default: {
                    break;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            LogUtil.logDebug("MyTopicActivity onEvent 异常:", e.toString());

            // Parse failures and missing fields land here; for the list request, page is rolled
            // back as in the error handler.
            if (data.getCode() == 0) {
                page = page - 1;
                adapter.setFooterState(true, page);
                adapter.notifyDataSetChanged();
            }

            // Unlike the error handler, this report also includes the raw response body.
            ExceptionReporter.reportException("MyTopicActivity onEvent 接口编号：" + data.getCode() + ",uri=" + data.getUri() + ",后台返回结果:" + responseText + ",异常:" + e.toString(), MyTopicActivity.this);

        }

    }


    /**
     *
     * 点击评论文章
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickComment data) {

    }


    /**
     *
     * 点击文章内容,打开文章详情页
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickCotent data) {

        PrefsStore prefsStore = new PrefsStore(MyTopicActivity.this, "LoginInfo");
        String loginInfo = prefsStore.getContent();
        // Without a stored login a Login event is posted on the default bus and no detail page
        // opens.
        if (AppUtil.isEmpty(loginInfo)) {

            EventBus.getDefault().post(new Login());

        } else {

            // Remembered so the variantCount event sent back from the detail page updates this
            // row.
            contentPosition = data.getPosition();

            //跳转到详情页面
            String loadUrl = AppUtil.getBaseUrl(MyTopicActivity.this) + "/post/detail?pid=" + topics.get(data.getPosition()).getPost_id() + "&uAgent=braratia";

            Intent intent = new Intent(MyTopicActivity.this, AddValueActivity.class);
            intent.putExtra("Url", loadUrl);
            intent.putExtra("isShow", true);
            // Request code 32 makes onActivityResult reload page 1 when the detail page closes.
            startActivityForResult(intent, 32);

        }

    }


    /**
     *
     * 点击删除，显示删除话题对话框
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickFocus data) {

        // Stored before the dialog opens so deletePost acts on this row.
        focusPosition = data.getPosition();
        LogUtil.logDebug("", "MyTopicActivity changeItemIndex=" + focusPosition);

        showDeleteDialog();

    }


    /**
     *
     * 点击文章点赞
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickLike data) {

        PrefsStore prefsStore = new PrefsStore(MyTopicActivity.this, "LoginInfo");
        String loginInfo = prefsStore.getContent();
        String token = "";
        if (AppUtil.isEmpty(loginInfo)) {

            EventBus.getDefault().post(new Login());

        } else {

            // Remembered so the like reply flips the flag and count of this row.
            likePosition = data.getPosition();

            //点赞
            final String uriString = AppUtil.getBaseUrl(MyTopicActivity.this) + "/post/like";//点赞

            //建立POST参数。
            final Map<String, String> paramsMap = new HashMap<String, String>();

            if (!AppUtil.isEmpty(loginInfo)) {
                Login login = new Gson().fromJson(loginInfo, Login.class);
                token = login.getToken();
                paramsMap.put("token", token);//令牌。若用户已登录，则传令牌；否则传空字符串。
            } else {
                //游客
                paramsMap.put("token", "");
            }

            String postId = topics.get(data.getPosition()).getPost_id();

            paramsMap.put("pid", postId);

            // Request number 2 routes the reply to the like branch.
            AccessRequest.doPost(MyTopicActivity.this, uriString, paramsMap, token, 2, eventBus);

        }

    }



    /**
     *
     * 点击用户头像
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickPhoto data) {

        PrefsStore prefsStore = new PrefsStore(MyTopicActivity.this, "LoginInfo");
        String loginInfo = prefsStore.getContent();
        if (AppUtil.isEmpty(loginInfo)) {

            EventBus.getDefault().post(new Login());

        } else {

            //跳转到个人主页
            Intent intent = new Intent(MyTopicActivity.this, TopicDetailActivity.class);
            // Opens TopicDetailActivity with the row's user id.
            intent.putExtra("UserId", topics.get(data.getPosition()).getUser_id());
            startActivity(intent);

        }

    }



    /**
     *
     * 点击分享文章
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.clickSend data) {

        PrefsStore prefsStore = new PrefsStore(MyTopicActivity.this, "LoginInfo");
        String loginInfo = prefsStore.getContent();
        String token = "";
        if (AppUtil.isEmpty(loginInfo)) {

            EventBus.getDefault().post(new Login());

        } else {

            // Recorded for the row being shared; the share reply itself uses only the title and
            // url it returns.
            sharePosition = data.getPosition();

            //分享
            final String uriString = AppUtil.getBaseUrl(MyTopicActivity.this) + "/post/share";//分享

            //建立POST参数。
            final Map<String, String> paramsMap = new HashMap<String, String>();

            if (!AppUtil.isEmpty(loginInfo)) {
                Login login = new Gson().fromJson(loginInfo, Login.class);
                token = login.getToken();
                paramsMap.put("token", token);//令牌。若用户已登录，则传令牌；否则传空字符串。
            } else {
                //游客
                paramsMap.put("token", "");
            }

            String postId = topics.get(data.getPosition()).getPost_id();

            paramsMap.put("pid", postId);

            // Request number 3 routes the reply to the share branch.
            AccessRequest.doPost(MyTopicActivity.this, uriString, paramsMap, token, 3, eventBus);

        }

    }


    /**
     *
     * 删除缓存图片
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GotoClass.deleteCachePic data) {

        deleteCacheFile();

    }


    /**
     *
     *  WhatsApp分享图片
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GotoClass.shareWhatsAppPic data) {

        // The loading dialog is shown before the image load starts.
        showLoading();

        // Glide loads the image as a bitmap, center-cropped and without disk caching, and delivers
        // it to SharePicTarget.
        Glide.with(MyTopicActivity.this)
                .load(data.getImageUri())
                .asBitmap()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(new SharePicTarget(MyTopicActivity.this, data));

    }


    /**
     *
     * 更新文章数值，例如点赞、评论、分享
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GotoClass.variantCount data) {
        try {

            // All three counts are parsed before any field is set, so a number that does not parse
            // leaves the row unchanged and the exception is swallowed below.
            long likeCount = Long.parseLong(data.getLikeCount());
            long shareCount = Long.parseLong(data.getShareCount());
            long commentCountLong = Long.parseLong(data.getCommentCount());

            // A like flag of "0" marks the row unliked and any other value marks it liked; a
            // follow flag of "1" marks it followed and any other value does not.
            if ("0".equals(data.getLikeFlag())) {

                //取消喜欢
                topics.get(contentPosition).setIf_like(false);

            } else {

                //喜欢
                topics.get(contentPosition).setIf_like(true);

            }

            topics.get(contentPosition).setLike_count(likeCount + "");
            topics.get(contentPosition).setComment_count(commentCountLong + "");
            topics.get(contentPosition).setShare_count(shareCount + "");

            if ("1".equals(data.getFocusFlag())) {

                //已关注
                topics.get(contentPosition).setIs_follow(true);

            } else {

                //未关注
                topics.get(contentPosition).setIs_follow(false);

            }

            // Only the row opened in the detail page is redrawn.
            adapter.notifyItemChanged(contentPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer data) {

        // A positive count sets the footer state to false; zero rolls page back and sets it to
        // true. For example, an empty page 4 leaves page at 3.
        if (data.intValue() > 0) {
            adapter.setFooterState(false, page);
            adapter.notifyDataSetChanged();
        } else {
            page = page - 1;
            adapter.setFooterState(true, page);
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onPause() {
        super.onPause();

        //友盟页面统计
        MobclickAgent.onPageEnd("MyTopicActivity");
        MobclickAgent.onPause(MyTopicActivity.this);

    }


    @Override
    protected void onResume() {
        super.onResume();

        //友盟页面统计
        MobclickAgent.onPageStart("MyTopicActivity");
        MobclickAgent.onResume(MyTopicActivity.this);

    }

}
