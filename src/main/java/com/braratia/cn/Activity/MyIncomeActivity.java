/*
 * Shows the signed-in user's gold and activity-balance figures above three paged detail lists, one
 * per header tab, each with its own RecyclerView, backing list and DetailAdapter. onCreate binds
 * the views and registers this activity on a private EventBus. initViews then builds the adapters,
 * reads the cached Login from the "LoginInfo" store and wires the refresh and scroll listeners.
 * loadByType opens the tab named by the "Type" extra. Each tab's loader shows its list, hides the
 * other two and posts a page request through AccessRequest with request code 1, 2 or 3; the reply
 * arrives on the private bus at onEvent, which switches on that code to fill the matching list.
 * selectedTab and the three page counters are the state shared by the tab, refresh, scroll and
 * reply paths.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Adapter.DetailAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.DetailsList;
import com.braratia.cn.Model.GoldChangeDetails;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.MyIncome;
import com.braratia.cn.R;
import com.braratia.cn.View.WrapContentLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyIncomeActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewRight)
    RecyclerView recyclerViewRight;
    @BindView(R.id.recyclerViewAB)
    RecyclerView recyclerViewAB;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.MonthRankTV)
    TextView monthRankTV;
    @BindView(R.id.MonthRankIcon)
    TextView monthRankIcon;
    @BindView(R.id.WeekRankTV)
    TextView weekRankTV;
    @BindView(R.id.WeekRankIcon)
    TextView weekRankIcon;
    @BindView(R.id.ActivityBalanceTV)
    TextView activityBalanceTV;
    @BindView(R.id.ActivityBalanceIcon)
    TextView activityBalanceIcon;
    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.Gold)
    TextView gold;
    @BindView(R.id.ActivityBalance)
    TextView activityBalance;
    @BindView(R.id.RightContent)
    TextView rightContent;
    @BindView(R.id.NoContent)
    LinearLayout noContent;
    /**
     * These are kept as fields because the scroll listeners ask them for
     * findLastVisibleItemPosition to decide when to fetch the next page.
     */
    WrapContentLinearLayoutManager goldLayoutManager;
    WrapContentLinearLayoutManager changeLayoutManager;
    WrapContentLinearLayoutManager activityLayoutManager;
    DetailAdapter goldAdapter;
    DetailAdapter changeAdapter;
    DetailAdapter activityAdapter;
    /**
     * The reply handler only clears and appends to these lists and then calls
     * notifyDataSetChanged, keeping the same instances that initViews passed to the adapters.
     */
    private ArrayList<GoldChangeDetails> goldList;
    private ArrayList<GoldChangeDetails> changeList;
    private ArrayList<GoldChangeDetails> activityList;
    /**
     * This is a bus created for this activity, not EventBus.getDefault(). It is handed to every
     * AccessRequest.doPost call, and the onEvent subscribers are registered on it in onCreate.
     */
    private EventBus eventBus;
    private PrefsStore loginCache;
    /**
     * Parsed from the cached JSON in initViews, it supplies the request token. A code 0 reply
     * updates its gold and balance and writes it back to the store.
     */
    private Login login;
    private CreateTimeComparator createTimeComparator;
    /**
     * 0 is the gold list, 1 the change list (MonthRank header) and 2 the activity-balance list.
     * The refresh and scroll listeners read it to choose which loader to run.
     */
    int selectedTab=0;
    /**
     * Pages start at 1, and a reply that arrives while its counter is 1 replaces the list instead
     * of appending to it.
     */
    int goldPage=1;
    int changePage=1;
    int activityPage=1;
    /**
     * The binding class attaches this handler to exactly these six ids, and the switch maps each
     * id to a tab change, a new screen or finish.
     */
    @OnClick({R.id.Back,R.id.WeekRank,R.id.MonthRank,R.id.GetCash,R.id.RightContent,R.id.ActivityBalanceLLayout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.Back:
                finish();
                break;
            case R.id.WeekRank:
                showGoldTab();
                break;
            case R.id.MonthRank:
                showMonthRankTab();
                break;
            case R.id.GetCash:
                // The withdrawal page URL is built from the app's base URL and opened in
                // AddValueActivity with the "Url" and "isShow" extras.
                String url= AppUtil.getBaseUrl(this)+"/web/cwd";//提现
                Intent intent=new Intent(this, AddValueActivity.class);
                intent.putExtra("Url",url);
                intent.putExtra("isShow",true);
                startActivity(intent);
                break;
            case R.id.ActivityBalanceLLayout:
                showActivityBalanceTab();
                break;
            case R.id.RightContent:
                Intent intent2=new Intent(MyIncomeActivity.this,IncomeRankingActivity.class);
                startActivity(intent2);
                break;
        }
    }
    //头部是金币
    private void showGoldTab(){
        weekRankTV.setTextColor(this.getResources().getColor(R.color.black));
        weekRankIcon.setVisibility(View.VISIBLE);
        monthRankTV.setTextColor(this.getResources().getColor(R.color.hint_color9));
        monthRankIcon.setVisibility(View.GONE);
        activityBalanceTV.setTextColor(this.getResources().getColor(R.color.hint_color9));
        activityBalanceIcon.setVisibility(View.GONE);
        goldPage=1;
        selectedTab=0;
        loadGoldDetails();
    }
    //头部月榜
    private void showMonthRankTab(){
        monthRankTV.setTextColor(this.getResources().getColor(R.color.black));
        monthRankIcon.setVisibility(View.VISIBLE);
        weekRankTV.setTextColor(this.getResources().getColor(R.color.hint_color9));
        weekRankIcon.setVisibility(View.GONE);
        activityBalanceTV.setTextColor(this.getResources().getColor(R.color.hint_color9));
        activityBalanceIcon.setVisibility(View.GONE);
        changePage=1;
        selectedTab=1;
        loadChangeDetails();
    }
    //头部活动余额
    private void showActivityBalanceTab(){
        monthRankTV.setTextColor(this.getResources().getColor(R.color.hint_color9));
        monthRankIcon.setVisibility(View.GONE);
        weekRankTV.setTextColor(this.getResources().getColor(R.color.hint_color9));
        weekRankIcon.setVisibility(View.GONE);
        activityBalanceTV.setTextColor(this.getResources().getColor(R.color.black));
        activityBalanceIcon.setVisibility(View.VISIBLE);
        activityPage=1;
        selectedTab=2;
        loadActivityDetails();
    }
    /**
     * It makes recyclerViewRight the only visible list and posts category "change" with the
     * current changePage. Request code 2 routes the reply to case 2 of onEvent.
     */
    final void loadChangeDetails(){
        recyclerView.setVisibility(View.GONE);
        recyclerViewRight.setVisibility(View.VISIBLE);
        recyclerViewAB.setVisibility(View.GONE);
        String url= AppUtil.getBaseUrl(this)+ "/api/user/activitybalance/details";
        Map<String,String> params=new HashMap<>();
        // The token falls back to "" when there is no login or no token, so both the params map
        // and doPost get a non-null string.
        String token="";
        if(login!=null && login.getToken()!=null){
            token=login.getToken();
        }
        params.put("token",token);
        params.put("category","change");
        params.put("page",""+changePage);
        AccessRequest.doPost(this,url,params,token,2,eventBus);
    }
    /**
     * It makes the gold list visible and posts category "gold" with goldPage under request code 1,
     * which case 1 handles.
     */
    final void loadGoldDetails(){
        recyclerView.setVisibility(View.VISIBLE);
        recyclerViewRight.setVisibility(View.GONE);
        recyclerViewAB.setVisibility(View.GONE);
        String url= AppUtil.getBaseUrl(this)+ "/api/user/gold/details";
        Map<String,String> params=new HashMap<>();
        String token="";
        if(login!=null && login.getToken()!=null){
            token=login.getToken();
        }
        params.put("token",token);
        params.put("category","gold");
        params.put("page",""+goldPage);
        AccessRequest.doPost(this,url,params,token,1,eventBus);
    }
    /**
     * It makes recyclerViewAB visible and posts category "activitybalance" to the myincome
     * endpoint with activityPage under request code 3, which case 3 handles.
     */
    final void loadActivityDetails(){
        recyclerView.setVisibility(View.GONE);
        recyclerViewRight.setVisibility(View.GONE);
        recyclerViewAB.setVisibility(View.VISIBLE);
        String url= AppUtil.getBaseUrl(this)+ "/api/user/myincome/details";
        Map<String,String> params=new HashMap<>();
        String token="";
        if(login!=null && login.getToken()!=null){
            token=login.getToken();
        }
        params.put("token",token);
        params.put("category","activitybalance");
        params.put("page",""+activityPage);
        AccessRequest.doPost(this,url,params,token,3,eventBus);
    }
    /**
     * This must run after ButterKnife.bind, because it uses the bound views. It must also run
     * before loadByType, because the loaders and onEvent need the adapters, lists and login
     * created here.
     */
    public void initViews(){
        rightContent.setVisibility(View.VISIBLE);
        rightContent.setText(getResources().getString(R.string.income_rank));
        title.setText("");
        createTimeComparator=new CreateTimeComparator();
        goldList=new ArrayList<>();
        goldAdapter=new DetailAdapter(goldList,this);
        recyclerView.setAdapter(goldAdapter);
        changeList=new ArrayList<>();
        changeAdapter=new DetailAdapter(changeList,this);
        recyclerViewRight.setAdapter(changeAdapter);
        activityList=new ArrayList<>();
        activityAdapter=new DetailAdapter(activityList,this);
        recyclerViewAB.setAdapter(activityAdapter);
        loginCache=new PrefsStore(this,"LoginInfo");
        // The cached login's gold and activity balance fill the header straight away, before any
        // reply arrives.
        login=new Gson().fromJson(loginCache.getContent(),Login.class);
        gold.setText(login.getGold());
        activityBalance.setText(login.getActivityBalance());
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //21及以上版本去掉Toolbar阴影
            toolbar.setElevation(0f);
        }
        // The spinner starts stopped. A response of code 1, 2 or 3, a failed read or a network
        // error stops it after a pull.
        swipeRefreshLayout.setRefreshing(false);
        // A pull reloads page 1 of whichever tab selectedTab names. A value outside 0 to 2 sends
        // no request.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(selectedTab==0){
                    goldPage=1;
                    loadGoldDetails();
                }else if(selectedTab==1){
                    changePage=1;
                    loadChangeDetails();
                }else if(selectedTab==2){
                    activityPage=1;
                    loadActivityDetails();
                }
            }
        });
        goldLayoutManager=new WrapContentLinearLayoutManager(MyIncomeActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(goldLayoutManager);
        // This is the paging listener for the gold list. The listeners on the other two lists
        // repeat the same logic with their own adapter and counter.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount=0;
                int lastVisibleItem=0;
                if(goldAdapter!=null) {
                    totalItemCount = goldAdapter.getItemCount();
                    lastVisibleItem =goldLayoutManager.findLastVisibleItemPosition();
                }
                // lastVisibleItem >= totalItemCount - 1 表示剩下1个item时自动加载
                // dy>0 表示向下滑动
                if (totalItemCount>0 && lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    // Pages are assumed to hold 10 items. With goldPage 2 and 20 items, 20 <= 20
                    // asks for page 3. With 15 items, 20 > 15 means the last page came back short,
                    // so nothing more is requested.
                    if(goldPage*10<=totalItemCount) {
                        // All three counters advance together here, not only this list's counter.
                        // The loader chosen by selectedTab then runs.
                        goldPage++;
                        changePage++;
                        activityPage++;
                        if(selectedTab==0){
                            loadGoldDetails();
                        }else if(selectedTab==1){
                            loadChangeDetails();
                        }else if(selectedTab==2){
                            loadActivityDetails();
                        }
                    }
                }
            }
        });
        changeLayoutManager=new WrapContentLinearLayoutManager(MyIncomeActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerViewRight.setLayoutManager(changeLayoutManager);
        // This is the paging listener for the change list, gated by changePage*10 against the
        // change adapter's item count.
        recyclerViewRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount=0;
                int lastVisibleItem=0;
                if(changeAdapter!=null) {
                    totalItemCount = changeAdapter.getItemCount();
                    lastVisibleItem =changeLayoutManager.findLastVisibleItemPosition();
                }
                // lastVisibleItem >= totalItemCount - 1 表示剩下1个item时自动加载
                // dy>0 表示向下滑动
                if (totalItemCount>0 && lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    if(changePage*10<=totalItemCount) {
                        goldPage++;
                        changePage++;
                        activityPage++;
                        if(selectedTab==0){
                            loadGoldDetails();
                        }else if(selectedTab==1){
                            loadChangeDetails();
                        }else if(selectedTab==2){
                            loadActivityDetails();
                        }
                    }
                }
            }
        });
        activityLayoutManager=new WrapContentLinearLayoutManager(MyIncomeActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerViewAB.setLayoutManager(activityLayoutManager);
        // This is the paging listener for the activity-balance list, gated by activityPage*10
        // against the activity adapter's item count.
        recyclerViewAB.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount=0;
                int lastVisibleItem=0;
                if(activityAdapter!=null) {
                    totalItemCount = activityAdapter.getItemCount();
                    lastVisibleItem =activityLayoutManager.findLastVisibleItemPosition();
                }
                // lastVisibleItem >= totalItemCount - 1 表示剩下1个item时自动加载
                // dy>0 表示向下滑动
                if (totalItemCount>0 && lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    if(activityPage*10<=totalItemCount) {
                        goldPage++;
                        changePage++;
                        activityPage++;
                        if(selectedTab==0){
                            loadGoldDetails();
                        }else if(selectedTab==1){
                            loadChangeDetails();
                        }else if(selectedTab==2){
                            loadActivityDetails();
                        }
                    }
                }
            }
        });
    }
    boolean goldLoading;
    boolean changeLoading;
    boolean activityLoading;
    /**
     * It is read from the "Type" extra and defaults to 0. loadByType uses it to pick the first
     * tab.
     */
    private int initType=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        ClientApplication.addActivity(this);
        // The status bar is white and is given dark icons through the true flag.
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.white),
                true);
        // The LAYOUT_STABLE and LAYOUT_FULLSCREEN flags let the content draw under the system
        // bars. IMMERSIVE_STICKY keeps the navigation bar hidden until the user swipes it back.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//隐藏底部虚拟按键，状态栏使用深色图标
            View _decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            _decorView.setSystemUiVisibility(option);
        }
        // Binding must come before initViews, which reads the bound fields.
        ButterKnife.bind(this);
        // Registration comes before any load is sent, so the first reply already has a subscriber.
        eventBus=new EventBus();
        eventBus.register(this);
        initType=getIntent().getIntExtra("Type",0);
        initViews();
        loadByType();
    }
    /**
     * Type 0, 1 and 2 open the gold, change and activity-balance tabs. Any other value opens no
     * tab and sends no request.
     */
    public void loadByType(){
        if(initType==0){
            //头部是金币
            showGoldTab();
        }else if(1==initType){
            //头部月榜
            showMonthRankTab();
        }else if(2==initType){
            showActivityBalanceTab();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops late replies from reaching the views of a destroyed activity.
        eventBus.unregister(this);
    }
    /**
     * This handles request failures posted on the private bus. It stops the spinner, shows a
     * network toast, and logs and reports the exception with its request code and URI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> commonError) {
        swipeRefreshLayout.setRefreshing(false);
        LogUtil.showToast(this,R.string.network_exception);
        LogUtil.logDebug("MyIncomeActivity 异常：",commonError.getE().toString());
        ExceptionReporter.reportException("MyIncomeActivity onEvent CommonError 接口编号：" +
                commonError.getCode()+ ",uri=" + commonError.getUri() + ",异常:" +
                commonError.getE().toString(),this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> commonResponse) {
        String result="";
        try {
            result = commonResponse.getResponse().body().string();
            LogUtil.logDebug("MyIncomeActivity result===",result);
            switch (commonResponse.getCode()) {
                // This case carries a MyIncome payload. It updates the login's balance and gold,
                // saves the login back to the store and refreshes both header figures.
                case 0:
                    CommonResultData<MyIncome> myIncomeCommonResultData = new Gson().fromJson(result, new TypeToken<CommonResultData<MyIncome>>() {
                    }.getType());
                    if (myIncomeCommonResultData.getStatus().getCode().equals("200")) {
                        login.setBalance(myIncomeCommonResultData.getData().getBalance());
                        login.setGold(myIncomeCommonResultData.getData().getGold());//金币
                        loginCache.setContent(new Gson().toJson(login));
                        gold.setText(myIncomeCommonResultData.getData().getGold());
                        activityBalance.setText(myIncomeCommonResultData.getData().getActivity_balance());
                    }else if(myIncomeCommonResultData.getStatus().getCode().equals("401")){
                        //已经退出登录
                        LogUtil.showToast(this,myIncomeCommonResultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
                // The spinner stops first, before the status is checked. A single noContent view
                // is shared by all three tabs, so the most recent list reply decides whether it
                // shows.
                case 1:
                    swipeRefreshLayout.setRefreshing(false);
                    CommonResultData<DetailsList> dataCommonResultData = new Gson().fromJson(result,
                            new TypeToken<CommonResultData<DetailsList>>() {
                            }.getType());
                    if (dataCommonResultData.getStatus().getCode().equals("200")) {
                        goldLoading=false;
                        // Page 1 comes from a tab switch or a refresh, so the old rows are
                        // dropped. Later pages are appended to the end.
                        if(goldPage==1) {//第一次加载
                            goldList.clear();
                        }
                        goldList.addAll(dataCommonResultData.getData().getDetails());
                        goldAdapter.notifyDataSetChanged();
                        if(goldList.size()>0){
                            noContent.setVisibility(View.GONE);
                        }else{
                            noContent.setVisibility(View.VISIBLE);
                        }
                    }else if(dataCommonResultData.getStatus().getCode().equals("401")){
                        //已经退出登录
                        LogUtil.showToast(this,dataCommonResultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
                // This is the same flow as case 1, for changeList and changeAdapter, keyed on
                // changePage.
                case 2:
                    swipeRefreshLayout.setRefreshing(false);
                    CommonResultData<DetailsList> dataCommonResultData2 = new Gson().fromJson(result,
                            new TypeToken<CommonResultData<DetailsList>>() {
                            }.getType());
                    if (dataCommonResultData2.getStatus().getCode().equals("200")) {
                        changeLoading=false;
                        if(changePage==1) {//第一次加载
                            changeList.clear();
                        }
                        changeList.addAll(dataCommonResultData2.getData().getDetails());
                        changeAdapter.notifyDataSetChanged();
                        if(changeList.size()>0){
                            noContent.setVisibility(View.GONE);
                        }else{
                            noContent.setVisibility(View.VISIBLE);
                        }
                    }else if(dataCommonResultData2.getStatus().getCode().equals("401")){
                        //已经退出登录
                        LogUtil.showToast(this,dataCommonResultData2.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
                // This is the same flow as case 1, for activityList and activityAdapter, keyed on
                // activityPage.
                case 3:
                    swipeRefreshLayout.setRefreshing(false);
                    CommonResultData<DetailsList> dataCommonResultData3 = new Gson().fromJson(result,
                            new TypeToken<CommonResultData<DetailsList>>() {
                            }.getType());
                    if (dataCommonResultData3.getStatus().getCode().equals("200")) {
                        activityLoading=false;
                        if(activityPage==1) {//第一次加载
                            activityList.clear();
                        }
                        activityList.addAll(dataCommonResultData3.getData().getDetails());
                        activityAdapter.notifyDataSetChanged();
                        if(activityList.size()>0){
                            noContent.setVisibility(View.GONE);
                        }else{
                            noContent.setVisibility(View.VISIBLE);
                        }
                    }else if(dataCommonResultData3.getStatus().getCode().equals("401")){
                        //已经退出登录
                        LogUtil.showToast(this,dataCommonResultData3.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
            }
        } catch (Exception ioe) {
            swipeRefreshLayout.setRefreshing(false);
            LogUtil.logDebug("test 异常：",ioe.toString());
            ExceptionReporter.reportException("MyIncomeActivity onEvent 接口编号：" +
                    commonResponse.getCode()
                    + ",uri=" +commonResponse.getUri()+ ",后台返回结果:"+result+",异常:" +
                    ioe.toString(),this);
        }
    }
    /**
     * It implements the raw Comparator interface, so compare casts both arguments to
     * GoldChangeDetails.
     */
    public class CreateTimeComparator implements Comparator {
        /**
         * It returns the sign of AppUtil.getDayDiff(o2's create time, o1's create time). A
         * difference of 3 gives 1, -2 gives -1, and 0 gives 0, so entries on the same day compare
         * as equal.
         */
        public int compareCreateTime(GoldChangeDetails o1, GoldChangeDetails o2) {
            int v=0;
            long i=AppUtil.getDayDiff(o2.getCreate_time(),o1.getCreate_time(),MyIncomeActivity.this);
            if(i!=0) {
                if (i > 0) {
                    v=1;
                } else if (i < 0) {
                    v=-1;
                }
            }
            return v;
        }
        @Override
        public int compare(Object o1, Object o2) {
            return compareCreateTime((GoldChangeDetails) o1, (GoldChangeDetails) o2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // These calls pair with the onPageStart and onResume calls in onResume, so MobclickAgent
        // sees the "MyIncomeActivity" page as open only while the screen is in the foreground.
        MobclickAgent.onPageEnd( "MyIncomeActivity");
        MobclickAgent.onPause( this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( "MyIncomeActivity");
        MobclickAgent.onResume( this );
    }
}
