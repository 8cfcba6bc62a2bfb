/*
 * Hosts the app's bottom-tab screen. Five tab positions swap fragments in one container using
 * hide/show transactions, and the active tab's icon and label are recolored. A tab switch can come
 * from a tab click, from an EventBus navigation event, or from a push notification. A
 * notification's typed payload is routed to a tab or screen and then reported to the server as a
 * click. onCreate reads the stored mall flag before it builds the tabs, because that flag decides
 * whether the fourth tab holds the gold-coin mall or the news list. Static fields expose the
 * running instance and the QQ and WeChat handles to other classes.
 */
package com.braratia.cn.Activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Controller.AppConfig;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Controller.UriPathUtil;
import com.braratia.cn.Fragment.GoldCoinFragment;
import com.braratia.cn.Fragment.HomeNewsFragment;
import com.braratia.cn.Fragment.Mine2Fragment;
import com.braratia.cn.Fragment.NewsFragment;
import com.braratia.cn.Fragment.SignFragment;
import com.braratia.cn.Fragment.TopicFragment;
import com.braratia.cn.Model.Articles;
import com.braratia.cn.Model.Banner;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.GotoClass;
import com.braratia.cn.Model.IfLogin;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.NoticeStatus;
import com.braratia.cn.Model.PushMessage;
import com.braratia.cn.R;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    /**
     * Row of tab views. initTabs treats the child at position i as tab i, so the child order must
     * match the indexes handled by showFragment.
     */
    @BindView(R.id.MainActivity_Llayouts)
    LinearLayout mainActivity_Llayouts;

    @BindView(R.id.FirstPage)
    ImageView firtPage;
    @BindView(R.id.WorkOrder)
    ImageView workOrder;
    @BindView(R.id.Plan)
    ImageView plan;
    @BindView(R.id.Sign)
    ImageView sign;
    @BindView(R.id.Goretan)
    ImageView topic;

    @BindView(R.id.FirstPage_Tip)
    TextView firstPage_Tip;
    @BindView(R.id.WorkOrder_Tip)
    TextView workOrder_Tip;
    @BindView(R.id.Plan_Tip)
    TextView plan_Tip;
    @BindView(R.id.Sign_Tip)
    TextView sign_Tip;
    @BindView(R.id.Goretan_Tip)
    TextView topic_Tip;

    @BindView(R.id.ShowHideGold)
    LinearLayout showHideGold;

    /**
     * Set in onCreate and cleared in onDestroy, so readers must handle null when no main screen is
     * alive.
     */
    public static MainActivity instance;
    /**
     * 要展示的Fragment
     */
    private Fragment currentFragment;

    /**
     * Each tab fragment is created on the first showFragment call for its index and reused after
     * that. A null field means that tab has not been shown yet.
     */
    private HomeNewsFragment homeFragment;
    private NewsFragment newsFragment;
    private Mine2Fragment mineFragment;
    private SignFragment signFragment;
    private TopicFragment topicFragment;
    private GoldCoinFragment goldCoinFragment;

    /**
     * Raw body read by the async CommonResponse handler. It is written on a background thread.
     */
    private String responseBody;

    private FragmentTransaction fragmentTransaction;

    /**
     * Time in ms of the last Back press that showed the exit toast. Starting at 0 puts the first
     * press far outside the 2000 ms window.
     */
    private long lastBackPressTime = 0;

    /**
     * Turned off by initTabs while it walks every tab, so building the tabs sends no Umeng tab
     * events.
     */
    private boolean logTabEvents = true;

    /**
     * Tab selected at the end of initTabs. Being static, it keeps its value across instances
     * within the process; nothing in this class writes it.
     */
    static int tabIndex = 0;

    /**
     * Receives the result of the asynchronous IP lookup started in onCreate.
     */
    private Handler handler = new MainSourceIpHandler(this);

    @Override
    protected void onDestroy() {
        // Clearing the static instance and unregistering stops events from reaching a destroyed
        // activity. isRegistered guards the case where onCreate never reached registration.
        super.onDestroy();
        instance = null;
        //注销EventBus
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        // tencentAuth is static, so releasing it here affects every holder of that handle until
        // the next onCreate creates a new one.
        if(tencentAuth != null){
            tencentAuth.releaseResource();
        }

    }

    /**
     * outState stays empty and the superclass is not called, so no fragment state is written to
     * the bundle. After recreation, onCreate rebuilds every tab from scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    /**
     * Runs on a background thread. Reading the OkHttp body consumes it, so another subscriber to
     * the same response cannot read it again. The switch has no cases, so only the debug log uses
     * the body, and a read failure is only printed.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CommonResponse<Response> response){

        try {
            responseBody = response.getResponse().body().string();
            LogUtil.logDebug("MainActivity result=", "" + responseBody);
            switch (response.getCode()) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each GotoClass event maps to one tab: news list to 0, task to 1, topic to 2, gold mall to 3,
     * and me and personal to 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.gotoNewsList event){
        showHomeTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.gotoTask event){
        showSignTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.gotoTopic event){
        showTopicTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.gotoGoldMall event){
        showWorkOrderTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.gotoMe event){
        showMineTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.gotoPersonal event){
        // Showing the mine tab first creates mineFragment if it was missing, then personal
        // settings are opened in it.
        showMineTab();

        if(mineFragment != null) {
            mineFragment.gotoPersonalSettings();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoClass.refreshNewsCategory event){
        // Reloads the home tab's data and does nothing if that tab was never created.
        if(homeFragment !=null) {
            homeFragment.refreshData();
        }
    }

    /**
     * 显示我的TAB
     */
    public void showMineTab(){
        showFragment(4);
    }

    /**
     * 显示首页TAB
     */
    public void showHomeTab(){
        showFragment(0);
    }

    /**
     * 显示签到TAB
     */
    public void showSignTab(){
        showFragment(1);
    }

    /**
     * 显示金币商城
     */
    public void showWorkOrderTab(){
        showFragment(3);
    }

    /**
     * 显示话题TAB
     */
    public void showTopicTab(){
        showFragment(2);
    }


    /**
     * 展示一个fragment
     * @param index
     */
    final void showFragment(int index) {

        // 强制Java虚拟机进行一次gc动作
        System.gc();

        // 重置底部TAB颜色
        resetTabColors();

        // Each call starts a new transaction. Hiding every existing tab fragment first leaves only
        // the chosen one visible after commit.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);

        // Index 0 is home, 1 sign-in, 2 topic, 3 gold mall or news, and 4 mine. Any other index
        // still commits, with every tab hidden and gray.
        switch (index) {
            // 第一个TAB
            case 0: {
                // Umeng tab event, skipped while initTabs builds the tabs.
                if (logTabEvents) MobclickAgent.onEvent(MainActivity.this, "Home");
                // 设置首页TAB的颜色
                firstPage_Tip.setTextColor(getResources().getColor(R.color.yellow));
                firtPage.setBackgroundResource(R.mipmap.shouye_lan);
                if (homeFragment == null) {
                    homeFragment = new HomeNewsFragment();
                    fragmentTransaction.add(R.id.fragment_ui, homeFragment);
                }
                else {
                    fragmentTransaction.show(homeFragment);
                }

                currentFragment = homeFragment;

                break;
            }
            // 第二个TAB
            case 1: {
                if (logTabEvents) MobclickAgent.onEvent(MainActivity.this, "SignIn");
                // 设置签到TAB的颜色
                sign_Tip.setTextColor(getResources().getColor(R.color.yellow));
                sign.setBackgroundResource(R.mipmap.sign);
                if (signFragment == null) {
                    signFragment = new SignFragment();
                    fragmentTransaction.add(R.id.fragment_ui, signFragment);
                } else {
                    fragmentTransaction.show(signFragment);
                }

                currentFragment = signFragment;

                break;
            }
            // 第三个TAB
            case 2: {

                // 刷新
                TopicFragment.refreshData = true;

                topic_Tip.setTextColor(getResources().getColor(R.color.yellow));
                topic.setBackgroundResource(R.mipmap.shaiquan);
                if (topicFragment == null) {
                    topicFragment = new TopicFragment();
                    fragmentTransaction.add(R.id.fragment_ui, topicFragment);
                } else {
                    fragmentTransaction.show(topicFragment);
                }

                currentFragment = topicFragment;

                break;
            }
            // 第四个TAB
            case 3: {

                workOrder_Tip.setTextColor(getResources().getColor(R.color.yellow));
                workOrder.setBackgroundResource(R.mipmap.renwu_lan);

                // With showGoldCoin false this tab hosts the news list, and the mall event is
                // logged only in the mall branch. Example: a stored mall value "0" makes
                // showGoldCoin false, so newsFragment is created and goldCoinFragment stays null.
                if(!AppConfig.showGoldCoin){

                    if (newsFragment == null) {
                        newsFragment = new NewsFragment();
                        fragmentTransaction.add(R.id.fragment_ui, newsFragment);
                    } else {
                        fragmentTransaction.show(newsFragment);
                    }

                    currentFragment = newsFragment;

                } else {

                    if (logTabEvents) MobclickAgent.onEvent(MainActivity.this, "GoldCoinMall");
                    if (goldCoinFragment == null) {
                        goldCoinFragment = new GoldCoinFragment();
                        fragmentTransaction.add(R.id.fragment_ui, goldCoinFragment);
                    } else {
                        fragmentTransaction.show(goldCoinFragment);
                    }

                    currentFragment = goldCoinFragment;
                }

                break;
            }
            // 第五个TAB
            case 4: {
                if (logTabEvents) MobclickAgent.onEvent(MainActivity.this, "Mine");
                plan_Tip.setTextColor(getResources().getColor(R.color.yellow));
                plan.setBackgroundResource(R.mipmap.jihua_lan);
                if (mineFragment == null) {
                    mineFragment = new Mine2Fragment();
                    fragmentTransaction.add(R.id.fragment_ui, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }

                currentFragment = mineFragment;

                break;
            }
            default:
                break;
        }
        // Every switch adds a back-stack entry, and onCreate pops the leftovers. commit is
        // asynchronous, so a fragment added here is not yet attached when this method returns.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * 隐藏FragmentTransaction中所有的Fragment
     * @param transaction
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // 如果Fragment在事务管理中存在，先隐藏它们
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (signFragment != null) {
            transaction.hide(signFragment);
        }

        // Mirrors case 3 of showFragment: of news and mall, only the fragment matching the current
        // showGoldCoin value is hidden.
        if(!AppConfig.showGoldCoin){
            if (newsFragment != null){
                transaction.hide(newsFragment);
            }
        } else {
            if (goldCoinFragment != null) {
                transaction.hide(goldCoinFragment);
            }
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (topicFragment != null) {
            transaction.hide(topicFragment);
        }
    }

    /**
     * 判断是否是第一次注册
     */
    private void checkFirstRegister(){
        // When AppUtil.isEmpty reports the FirstRegister entry empty, the welcome screen opens on
        // top. This activity stays open underneath it.
        String firstRegisterJson = new PrefsStore(getBaseContext(), "FirstRegister").getContent();

        if(AppUtil.isEmpty(firstRegisterJson)) {
            Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 删除本地缓存文件
     */
    private void deleteLocalCacheFile(){

        // onCreate fills localCacheUri from the LocalCacheFile preference just before calling
        // this.
        if(!AppUtil.isEmpty(localCacheUri)) {

            Uri imageFileUri = Uri.parse(localCacheUri);

            if (imageFileUri != null) {
                // The URI is resolved to a file path so the file can be deleted directly. The
                // media-scan broadcast for that path is sent even when the file was already gone.
                String path = UriPathUtil.getPath(MainActivity.this, imageFileUri);
                File file = new File(path);

                if (file.exists()) {

                    file.delete();
                }

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
            }
            // Clearing the preference makes the next launch skip this cleanup.
            new PrefsStore(MainActivity.this, "LocalCacheFile").setContent("");
        }
    }

    /**
     * 初始化TAB信息
     */
    private void initTabs(){
        // Each child tab is shown once in order, which creates and adds every tab fragment up
        // front and attaches the click listeners. The final call then selects tabIndex. Example:
        // with five children, showFragment runs for 0 to 4 and then for tabIndex 0, leaving home
        // visible.
        logTabEvents = false;

        for(int i = 0; i < mainActivity_Llayouts.getChildCount(); i++){
            // 展示所有的Fragment
            showFragment(i);
            // 设置TAB的点击事件
            LinearLayout view = (LinearLayout)mainActivity_Llayouts.getChildAt(i);
            // The tag holds the tab index, next to the view and activity passed to the click
            // listener.
            view.setTag(i);
            view.setOnClickListener(new MainTabClickListener(MainActivity.this, view));
        }

        // 展示选中的TAB
        showFragment(tabIndex);
        // Logging is turned back on only after the startup selection, so that selection is not
        // logged either.
        logTabEvents = true;
    }

    /**
     * 重置TAB的颜色
     */
    private void resetTabColors(){

        // 设置首页
        firstPage_Tip.setTextColor(getResources().getColor(R.color.hint_color3));
        firtPage.setBackgroundResource(R.mipmap.shouye_hui);
        // 设置资讯
        workOrder_Tip.setTextColor(getResources().getColor(R.color.hint_color3));
        workOrder.setBackgroundResource(R.mipmap.renwu_hui);
        // 设置我的
        plan_Tip.setTextColor(getResources().getColor(R.color.hint_color3));
        plan.setBackgroundResource(R.mipmap.jihua_hui);
        // 设置签到
        sign_Tip.setTextColor(getResources().getColor(R.color.hint_color3));
        sign.setBackgroundResource(R.mipmap.sign_gray);
        // A tab missing from this reset would keep its highlight after the user switches away,
        // since showFragment recolors only the chosen tab.
        topic_Tip.setTextColor(getResources().getColor(R.color.hint_color3));
        topic.setBackgroundResource(R.mipmap.tuoyuan);
    }

    /**
     * 更新Fragment标题
     */
    public void updateWorkOrderTitle(){
        // The fourth tab's label must follow the same showGoldCoin flag that chooses its fragment;
        // onCreate calls this after reading the flag.
        LogUtil.logDebug("MainActivity isShowGoldCoin=", "" + AppConfig.showGoldCoin);
        // 更新Gold Coin/资讯的TITLE
        if (AppConfig.showGoldCoin) {
            workOrder_Tip.setText(getResources().getString(R.string.second_fragment));
        }
        else {
            workOrder_Tip.setText(getResources().getString(R.string.news));
        }
    }

    // Fragment管理器
    private FragmentManager fragmentManager;

    /**
     * Static SDK handles, replaced on every onCreate, that other classes read through this
     * activity.
     */
    public static Tencent tencentAuth;
    public static com.tencent.mm.opensdk.openapi.IWXAPI wxApi;

    private String localCacheUri;

    /**
     * getBanners returns this same list object, so callers see later NoticeStatus updates.
     */
    private ArrayList<Banner> banners = new ArrayList<Banner>();

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeStatus status){

        // Clearing first keeps banners from an earlier status from piling up. A null ad list would
        // throw in addAll after the clear.
        banners.clear();
        banners.addAll(status.getAds());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Login login){
        // The Login event opens the mine tab and starts its login flow there.
        showMineTab();
        if(mineFragment != null) {
            mineFragment.gotoLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before the stored mall flag is applied, because that step touches
        // showHideGold and the fourth tab's label.
        setContentView(R.layout.activity_main);
        //第一步：绑定ButterKnife
        ButterKnife.bind(this);

        String showGoldJson = new PrefsStore(this, "IfLogin").getContent();

        // With no stored IfLogin entry, showGoldCoin keeps whatever value AppConfig already holds.
        // Any mall value other than "0", including null, turns the mall on; "0" turns it off and
        // hides showHideGold.
        if(!AppUtil.isEmpty(showGoldJson)){
            IfLogin ifLogin = new Gson().fromJson(showGoldJson, IfLogin.class);

            if(ifLogin != null){
                // The same switch picks the gold mall or the plain news feed for tab 3.
                AppConfig.showGoldCoin = !"0".equals(ifLogin.getMall());
                updateWorkOrderTitle();
                if("0".equals(ifLogin.getMall())){
                    showHideGold.setVisibility(View.GONE);
                }
                else{
                    showHideGold.setVisibility(View.VISIBLE);
                }
            }
        }

        // New Tencent and WeChat handles are made on every creation, and the WeChat app is
        // registered with the same id right after.
        tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Other tracked activities are cleared before this one is recorded as the main activity.
        ClientApplication.clearActivities();

        ClientApplication.addMainActivity(this);

        // 初始化全局变量
        instance = this;

        // The permissive thread policy stops StrictMode from flagging disk or network work on this
        // thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        getWindow().setBackgroundDrawableResource(R.color.white);

        // 设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, getResources().
                getColor(R.color.white), true);

        StatusBarCompat.setLightStatusBar(getWindow(), true);

        // 4.4及以上修改状态栏
        if(Build.VERSION.SDK_INT >= 19){
            // On API 19 and above, the status bar is translucent, the layout extends under it, and
            // the navigation bar is hidden in sticky immersive mode.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        fragmentManager = getSupportFragmentManager();
        // popBackStack only queues a pop, so the count stays fixed during the loop and one pop is
        // queued per existing entry.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++)
            fragmentManager.popBackStack();
        // 初始化TAB控件
        initTabs();

        //绑定EventBus
        EventBus.getDefault().register(this);

        // Request code 120. onRequestPermissionsResult only forwards to the superclass, so the
        // outcome is not acted on here.
        ActivityCompat.requestPermissions(MainActivity.this, AppConfig.permissions, 120);

        // Handles a push message carried by the launch intent.
        handlePushIntent(getIntent());

        try {
            // The lookup reports back through handler; a failure to start it is only printed.
            com.aliyun.sls.android.sdk.utils.IPService.getInstance().asyncGetIp("https://api.ipify.org?format=text", handler);

        }catch(Exception e){
            e.printStackTrace();
        }

        // 获取信息
        AppUtil.getConfigValue(MainActivity.this);

        // 删除本地保存的图片
        String localCacheFileJson = new PrefsStore(MainActivity.this, "LocalCacheFile").getContent();
        // A cache URI stored by an earlier run is deleted now.
        if(!AppUtil.isEmpty(localCacheFileJson)) {
            localCacheUri = localCacheFileJson;
            deleteLocalCacheFile();
        }

        // 如果是首次注册
        checkFirstRegister();
    }

    /**
     * The push message that an intent from a tapped notification carries. singleTask hands the
     * intent of a tap while this screen is open to onNewIntent instead of onCreate.
     */
    private void handlePushIntent(Intent intent){
        final String pushMessage = intent.getStringExtra("PushMessage");
        // A missing NotificationId defaults to 0, so notification id 0 is cancelled in that case.
        int notificationId = intent.getIntExtra("NotificationId", 0);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);

        LogUtil.logDebug("MainActivity tempPushMessage==", pushMessage);

        // An empty message is ignored, though its notification was already cancelled. Otherwise
        // parsing and routing run 500 ms later on the looper of the thread that created this
        // Handler.
        if(!AppUtil.isEmpty(pushMessage)){
            // 延迟处理启动时带入的推送消息
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handlePushMessage(new Gson().fromJson(pushMessage, PushMessage.class));
                }
            }, 500);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // From here on, getIntent returns this newer intent.
        setIntent(intent);
        handlePushIntent(intent);
    }

    /**
     * 上报推送消息的点击事件
     * @param messageId
     */
    private void reportPushClick(String messageId){

        // Parameters sent: token from the stored login (empty when logged out), the message id,
        // the IMEI only if READ_PHONE_STATE is granted (empty otherwise), and the JPush
        // registration id as deviceId.
        String reportNotificationUrl = AppUtil.getBaseUrl(MainActivity.this) + "/api/pushmessage/click/event";

        String token = "";
        Map<String, String> parameters = new HashMap<>();
        String loginJson = new PrefsStore(MainActivity.this, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(loginJson)) {
            Login login = new Gson().fromJson(loginJson, Login.class);
            token = login.getToken();
        }
        else {
            token = "";
        }

        parameters.put("token", token);
        parameters.put("pushmessageId", messageId);

        //获得设备实例
        TelephonyManager telephonyManager =
                (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

        if(ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            parameters.put("imei", telephonyManager.getDeviceId());
        }
        else{
            parameters.put("imei", "");
        }

        // 发送点击事件
        parameters.put("deviceId", JPushInterface.getRegistrationID(MainActivity.this));

        // The parameters and token go to a separate thread, so this method returns at once.
        new Thread(new RecordNotificationRunnable(MainActivity.this, reportNotificationUrl, parameters, token)).start();
    }

    void handlePushMessage(PushMessage message){

        // A null type makes the string switch throw NullPointerException. Unlisted types do
        // nothing, but every message that gets past the switch is reported as clicked, including
        // ones skipped for a logged-out user.
        String type = message.getType();
        LogUtil.logDebug("SplashActivity test3333 type", type);

        // 是否已经登录
        boolean hasLogin = false;
        // Login is judged only by a non-empty LoginInfo entry; the token is not checked.
        String loginJson = new PrefsStore(MainActivity.this, "LoginInfo").getContent();
        if(!AppUtil.isEmpty(loginJson)){
            hasLogin = true;
        }

        switch(type){
            case "1":
                break;
            case "2":
                showWorkOrderTab();
                break;
            // Type 3 carries an article as JSON in data. Its first image, if any, becomes ImageUri
            // for the detail screen.
            case "3":{
                String data = message.getData();

                Articles article = new Gson().fromJson(data, Articles.class);
                LogUtil.logDebug("MainActivity json====", new Gson().toJson(article));

                Intent intent = new Intent(MainActivity.this, ArticalDetailActivity.class);
                intent.putExtra("Aid", article.getAid());
                intent.putExtra("Duration", article.getDuration());
                intent.putExtra("Title", article.getTitle());
                intent.putExtra("Popup", article.getPopup());
                intent.putExtra("PopupTime", article.getPopup_time());
                LogUtil.logDebug("NewsListFragment url=", article.getUrl());
                if (article.getImages() != null) {
                    if(article.getImages().size() > 0) {
                        intent.putExtra("ImageUri", article.getImages().get(0));

                        LogUtil.logDebug("NewsListFragment imageUri=", article.getImages().get(0));
                    }
                }

                startActivity(intent);
            }
                break;
            case "4":
                if(hasLogin) {
                    startActivity(new Intent(MainActivity.this, ExchangeCashRecordActivity.class));
                }
                break;
            case "5":
                if(hasLogin) {
                    showWorkOrderTab();
                    // goldCoinFragment is null while the fourth tab holds the news list, so the
                    // treasure page opens only when the mall is on. The same holds for type 11.
                    if(goldCoinFragment != null) {
                        goldCoinFragment.openMyTreasure();
                    }
                }
                break;
            case "6":
                if(hasLogin) {
                    showMineTab();
                    if(mineFragment != null) {
                        mineFragment.gotoMyIncome();
                    }
                }
                break;
            case "7":
                if(hasLogin) {
                    showMineTab();
                    if(homeFragment != null) {
                        homeFragment.openMessageCenter(0);
                    }
                }
                break;
            case "8":
                if(hasLogin) {
                    showMineTab();
                    if(homeFragment != null) {
                        homeFragment.openMessageCenter(1);
                    }
                }
                break;
            case "9":
                showSignTab();
                break;
            // 进度详情
            case "10":
                if(hasLogin) {
                    showMineTab();
                    if(mineFragment != null){
                        mineFragment.gotoFeedbackList();
                    }
                }
                break;
            // 打开allcomments
            case "11":
                showWorkOrderTab();
                if(goldCoinFragment != null) {
                    goldCoinFragment.openAllComments();
                }
                break;
            // Type 20 opens skip_url in AddValueActivity, and only for a logged-in user.
            case "20":
                if(hasLogin){

                    Intent intent = new Intent(MainActivity.this, AddValueActivity.class);
                    intent.putExtra("Url", message.getSkip_url());
                    intent.putExtra("isShow", true);
                    startActivity(intent);
                }
                break;
        }

        reportPushClick(message.getMessage_id());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按两次返回按钮则退出程序
        long currentTime = System.currentTimeMillis();

        // Two Back presses less than 2000 ms apart finish the tracked activities and kill the
        // process. Example: presses at 10,000 and 11,500 ms are 1,500 apart, so the second one
        // exits. Presses at 10,000 and 12,500 only show the toast again and restart the window.
        // Back is always consumed here, so it never pops the fragment back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentTime - lastBackPressTime < 2000) {

                ClientApplication.finishActivities();

                // 结束整个程序
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
            else {
                LogUtil.showToast(MainActivity.this, R.string.frag_notice_back_second_click);

                lastBackPressTime = System.currentTimeMillis();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking: this onPageEnd/onPause pairs with onPageStart/onResume in onResume.
        MobclickAgent.onPageEnd("MainActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onPageStart("MainActivity");
        MobclickAgent.onResume(this);
    }
}
