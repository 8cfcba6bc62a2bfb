/*
 * Shows the gold-coin product grid with pull-to-refresh and an ad banner, and routes taps to the
 * product, result, history, announcement, guide and comment screens. Every load goes through
 * loadData, which sends the product-list URL and the stored login token to AccessRequest with
 * request code 0 and a fragment-private EventBus. The reply comes back to the onEvent handlers on
 * the main thread. The success handler refills the treasures list that the adapter renders, and it
 * builds the banner only when onHiddenChanged has raised bannerPending. Login state is read from
 * the "LoginInfo" PrefsStore each time it is needed.
 */
package com.braratia.cn.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Activity.AllCommentActivity;
import com.braratia.cn.Activity.LatestActivity;
import com.braratia.cn.Activity.LoanActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.MyTreasureActivity;
import com.braratia.cn.Activity.TreasureDetailActivity;
import com.braratia.cn.Activity.TreasureResultActivity;
import com.braratia.cn.Adapter.TreasureAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.Banner;
import com.braratia.cn.Model.Banners;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.Treasure;
import com.braratia.cn.R;
import com.braratia.cn.View.MyGridView;
import com.braratia.cn.View.RecyclerViewBanner;
import com.braratia.cn.Controller.ExceptionReporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldCoinFragment extends Fragment {

    /**
     * Filled in by GoldCoinFragment_ViewBinding when ButterKnife.bind runs in onActivityCreated,
     * so these are null until that point.
     */
    @BindView(R.id.DataList)MyGridView dataList;
    @BindView(R.id.TreasureSV)SwipeRefreshLayout treasureSV;
    @BindView(R.id.rv_banner)RecyclerViewBanner recyclerViewBanner;

    /**
     * The adapter is handed the same treasures list object, so the list is cleared and refilled in
     * place rather than replaced; a new list would not reach the grid.
     */
    private TreasureAdapter adapter;
    ArrayList<Treasure> treasures;
    /**
     * Raw stored login content, refreshed in onActivityCreated and onHiddenChanged; loadData and
     * the click handlers read the store themselves instead of this field.
     */
    String token ;
    private PrefsStore loginStore;
    private View rootView;
    /**
     * A private bus, not the default one: only replies to requests this fragment sends through
     * AccessRequest with this bus reach its onEvent methods.
     */
    private EventBus eventBus;

    Context context;
    /**
     * Raised each time onHiddenChanged shows the fragment, and cleared once a product-list reply
     * has configured the banner, so the banner is set up only by the first reply after the
     * fragment is shown.
     */
    private boolean bannerPending = false;

    public GoldCoinFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_gold_coin, container, false);
        return rootView;
    }

    /**
     * Binding and the context field are set here rather than in onCreateView, so views are usable
     * only from this point. The bus is registered before the first loadData so that no reply
     * arrives with nobody listening.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        ButterKnife.bind(this, rootView);

        eventBus = new EventBus();
        eventBus.register(this);

        treasures = new ArrayList<Treasure>();
        adapter = new TreasureAdapter(treasures, context);
        dataList.setAdapter(adapter);

        loginStore = new PrefsStore(context, "LoginInfo");
        token = loginStore.getContent();
        dataList.setFocusableInTouchMode(false);
        adapter.setOnItemClickListener(new TreasureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Treasure treasure) {
                Intent intent;
                // A null item is ignored. With no stored login content, a Login event goes to the
                // default bus rather than the private one, and a toast asks the user to sign in
                // first.
                if (treasure != null) {
                    if (AppUtil.isEmpty(loginStore.getContent())) {//若未登录，到登录页面
                        EventBus.getDefault().post(new Login());
                        LogUtil.showToast(context, R.string.login_first);
                        return;
                    }
                    // Finished products (status TREASURE_END) open the result screen by title and
                    // snid. Every other status opens the detail screen with the whole Treasure
                    // serialized in a bundle.
                    if (treasure.getStatus() == Treasure.TREASURE_END) { //已产生幸运用户，跳转到结果页面
                        intent = new Intent(context, TreasureResultActivity.class);
                        intent.putExtra("TreasureTitle", treasure.getTitle());
                        intent.putExtra("Snid", treasure.getSnid());
                    } else {//正常跳转到夺宝界面
                        intent = new Intent(context, TreasureDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Treasure", treasure);
                        intent.putExtras(bundle);
                    }
                    // Request code 1 makes onActivityResult reload the list when the user returns,
                    // whatever that screen's result was.
                    startActivityForResult(intent, 1);
                }
            }
        });

        treasureSV.setRefreshing(false);
        treasureSV.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Initial load; pull-to-refresh calls the same method.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 and 2 reload the list; the result code and the returned intent are
        // never examined.
        if(requestCode == 1 || requestCode == 2){
            loadData();
        }
    }

    @OnClick({R.id.MyTreasure, R.id.LatestAnnouncement, R.id.Raiders, R.id.AllComment})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.MyTreasure://我的夺宝
                openMyTreasure();
                break;
            case R.id.LatestAnnouncement://最新揭晓
                Intent intent1 = new Intent(context, LatestActivity.class);
                startActivity(intent1);
                break;
            case R.id.Raiders://夺宝攻略
                Intent intent2 = new Intent(context, LoanActivity.class);
                // The guide is a web page under the configured base URL, opened in LoanActivity
                // with the localized title.
                String treasureUrl = AppUtil.getBaseUrl(context) + "/bet/snatch-treasure/guides";
                intent2.putExtra("Url", treasureUrl);
                intent2.putExtra("Title", getResources().getString(R.string.raiders));
                startActivity(intent2);
                break;
            case R.id.AllComment:
                openAllComments();
                break;
        }
    }

    /**
     * Needs stored login content. Without it, a Login event is posted to the default bus instead
     * of opening the history screen. The history screen uses code 1 so that coming back reloads
     * the list.
     */
    public void openMyTreasure(){
        loginStore = new PrefsStore(context, "LoginInfo");
        String loginJson = loginStore.getContent();
        if(!AppUtil.isEmpty(loginJson)) {
            Intent intent2 = new Intent(context, MyTreasureActivity.class);
            startActivityForResult(intent2, 1);
        }else{
            EventBus.getDefault().post(new Login());
        }
    }

    public void openAllComments() {
        Intent intent = new Intent(context, AllCommentActivity.class);
        startActivity(intent);
    }

    /**
     * The token comes from the stored Login JSON. If nothing usable is stored, an empty token is
     * sent rather than the request being skipped. Request code 0 is the value onEvent switches on.
     */
    final void loadData(){
        String uri = AppUtil.getBaseUrl(context) + "/bet/product/list";
        LogUtil.logDebug("GoldCoinFragment uri====", uri);

        String loginString = "";
        loginStore = new PrefsStore(context, "LoginInfo");
        loginString = loginStore.getContent();
        Login login = new Gson().fromJson(loginString, Login.class);
        String loginToken = "";
        if(login != null && login.getToken() != null){
            loginToken = login.getToken();
        }

        AccessRequest.doGet(context, uri, loginToken, 0, eventBus);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Runs on the main thread. The body can be read only once, so results keeps it for both
     * parsing and the error report. A failed parse, a missing field or an unexpected shape lands
     * in the catch, which stops the spinner and reports the code, the uri and the raw text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        Response responseBody;
        String results = "";
        try {
            responseBody = response.getResponse();
            results = responseBody.body().string();
            // The spinner is stopped for every reply, including codes other than 0.
            treasureSV.setRefreshing(false);
            LogUtil.logLong("GoldCoinFragment code===", response.getCode() + ",result="+results);

            CommonResultData commonResultData;
            switch (response.getCode()) {
                case 0: {//获取商品列表
                    commonResultData = new Gson().fromJson(results, new TypeToken<CommonResultData<List<Treasure>>>() {
                    }.getType());
                    // The list is replaced only when the status code is "200". On any other status
                    // the old items stay, but the banner code below still runs with whatever ads
                    // came back.
                    if (commonResultData.getStatus().getCode().equals("200")) {
                        treasures.clear();
                        treasures.addAll((Collection<Treasure>) commonResultData.getData());
                        adapter.notifyDataSetChanged();
                    }
                    // Each ad becomes a Banners entry whose link holds the ad's image and whose
                    // cover holds the ad's URL; the click handler below opens the cover value.
                    ArrayList<Banners> rvBannerDatas = new ArrayList<>();
                    for(int i=0;i<commonResultData.getAds().size();i++){
                        Banners banners = new Banners();
                        banners.setLink(((Banner)commonResultData.getAds().get(i)).getImg());
                        banners.setCover(((Banner)commonResultData.getAds().get(i)).getUrl());
                        rvBannerDatas.add(banners);
                    }
                    // Loads that were not preceded by onHiddenChanged showing the fragment skip
                    // this block and leave the banner as it was.
                    if(bannerPending) {
                        recyclerViewBanner.setAutoPlaying(true);
                        recyclerViewBanner.setRvBannerDatas(rvBannerDatas);
                        //自定义banner切换时的回调
                        recyclerViewBanner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                            @Override
                            public void onSwitchImage(ImageView imageView, String imagePath) {
                                // Glide loads each image into the banner's view as the banner
                                // switches to it.
                                Glide.with(context).load(imagePath)
                                        .into(imageView);
                            }
                        });
                        //自定义item的点击事件
                        recyclerViewBanner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                            @Override
                            public void onRvBannerClick(int postion, String photo) {
                                // Reads from the rvBannerDatas captured when the listener was set.
                                // An empty URL makes the tap do nothing; otherwise LoanActivity
                                // opens the URL with an empty title.
                                String url = rvBannerDatas.get(postion).getCover();
                                if(!AppUtil.isEmpty(url)){
                                    Intent intent = new Intent(context, LoanActivity.class);
                                    intent.putExtra("Url", url);
                                    intent.putExtra("Title", "");
                                    startActivity(intent);
                                }
                            }
                        });
                        bannerPending = false;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            treasureSV.setRefreshing(false);
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("GoldCoinFragment onEvent 接口编号："  + response.getCode() + ",uri=" + response.getUri()+",后台返回结果:" + results+"，异常:"+e.toString(), context);
        }
    }

    /**
     * Network failures arrive here instead of at the response handler. The spinner stops, a toast
     * is shown and the failing code and uri are reported, while the grid keeps its previous items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> commonError) {
        treasureSV.setRefreshing(false);

        LogUtil.showToast(context, R.string.network_exception);
        LogUtil.logDebug("GoldCoinFragment 异常：", commonError.getE().toString());
        ExceptionReporter.reportException("GoldCoinFragment onEvent CommonError 接口编号:"  + commonError.getCode() + ",uri=" + commonError.getUri()+",异常:"+commonError.getE().toString(), context);
    }

    /**
     * On becoming visible, the fragment re-reads login content and asks the host to refresh its
     * title. The host must be MainActivity, or the cast throws. It then arms bannerPending and
     * reloads, so that reply also sets up the banner.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loginStore = new PrefsStore(context, "LoginInfo");
            token = loginStore.getContent();
            ((MainActivity)context).updateWorkOrderTitle();
            LogUtil.logDebug("", "GoldCoinFragment onHiddenChanged");

            bannerPending = true;
            loadData();
        }

        String regId = JPushInterface.getRegistrationID(context);
    }
}
