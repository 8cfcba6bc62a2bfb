/*
 * Builds the home tab's channel tabs from the server's channel list and keeps the message dot and
 * app version check going. onCreateView binds the views, creates the private bus and starts the
 * channel and version requests; onResume asks for the notice status each time the tab returns.
 * Each request runs on its own thread and its reply is handled in onEvent on the main thread,
 * where the channel reply rebuilds the tabs through setupTabs. selectChannelDelayed leads to
 * selectChannel, which starts a page's loading once the pager has created its view, retrying
 * through the handler until then.
 */
package com.braratia.cn.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Activity.AddChannelActivity;
import com.braratia.cn.Activity.ArticalSearchActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.MessageCenterActivity;
import com.braratia.cn.Adapter.TabFragmentStatePagerAdapter;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Controller.UpdateManager;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Config;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.NewsCategory;
import com.braratia.cn.Model.NoticeStatus;
import com.braratia.cn.Model.Version;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab: the server's channels as tabs over a pager, one NewsListFragment per channel (a
 * LoanFragment when the slug is a page URL). Replies come back on the private bus by request code:
 * 0 channels, 1 version check, 3 notice status.
 */
public class HomeNewsFragment extends Fragment {
    @BindView(R.id.channelTab)
    TabLayout channelTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.MessageRed)
    TextView messageRed;

    /** The MainActivity. */
    Context context;
    /**
     * Registered in onCreateView and unregistered in onDestroy; only this fragment's requests post
     * to it.
     */
    EventBus eventBus;
    private View rootView;
    /** Every channel the server offers; those with is_show "0" are not home tabs. */
    ArrayList<NewsCategory> categories = new ArrayList<>();
    /**
     * Index-aligned with fragments: fragments[i] is the page for tabCategories[i], and setupTabs
     * replaces both together, which selectChannel relies on.
     */
    private ArrayList<NewsCategory> tabCategories = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Main-thread handler for delayed channel selection; onDestroy drops its pending runnables.
     */
    private final Handler handler = new Handler();
    /** The channel to show once the tabs are (re)built. */
    private String selectedName;
    /**
     * Stays true for this fragment's lifetime, so later channel reloads don't show the prompt
     * again.
     */
    private boolean settingPromptShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_news, container, false);
        ButterKnife.bind(this, rootView);
        context = getActivity();
        eventBus = new EventBus();
        eventBus.register(this);
        viewPager.addOnPageChangeListener(new HomeNewsPageChangeListener(this));
        getNewsCategory();
        updateApp();
        return rootView;
    }

    /**
     * Called by the click forwarders with the tapped view; ids other than these three are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Search:
                startActivity(new Intent(context, ArticalSearchActivity.class));
                break;
            case R.id.AddChannel:
                Intent intent = new Intent(context, AddChannelActivity.class);
                // All channels are sent, hidden ones included; the result returns to
                // onActivityResult under request code 5.
                intent.putExtra("Channels", new Gson().toJson(categories));
                startActivityForResult(intent, 5);
                break;
            case R.id.Message:
                openMessageCenter(0);
                break;
        }
    }

    /**
     * The saved login is read on each call, so a new login or logout is used by the next request;
     * "" when nothing is saved or the token is null.
     */
    private String getToken() {
        String loginJson = new PrefsStore(context, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(loginJson)) {
            Login login = new Gson().fromJson(loginJson, Login.class);
            if (login != null && login.getToken() != null) {
                return login.getToken();
            }
        }
        return "";
    }

    private void getNewsCategory() {
        String url = AppUtil.getBaseUrl(context) + "/api/article/category";
        Map<String, String> params = new HashMap<>();
        String token = getToken();
        params.put("token", token);
        // A new thread per call keeps the request off the main thread; its reply is handled in
        // onEvent.
        new Thread(new HomeNewsCategoryTask(this, url, params, token)).start();
    }

    private void getNoticeStatus() {
        String url = AppUtil.getBaseUrl(context) + "/api/check/notification/isread";
        Map<String, String> params = new HashMap<>();
        String token = getToken();
        params.put("token", token);
        new Thread(new HomeNewsNoticeStatusTask(this, url, params, token)).start();
    }

    private void updateApp() {
        try {
            // The installed version name is sent as app_version; if the package lookup fails, the
            // error is reported and no check is made.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String url = AppUtil.getBaseUrl(context) + "/api/check/appversion?app_version=" + versionName;
            new Thread(new HomeNewsUpdateAppTask(this, url, getToken())).start();
        } catch (Exception e) {
            ExceptionReporter.reportException("HomeNewsFragment updateApp 异常:" + e.toString(), context);
        }
    }

    /** Reloads the channels (after a login or a channel edit) and the notice status. */
    public void refreshData() {
        // context is set only in onCreateView, so a call before the view exists sends nothing.
        if (context != null) {
            getNewsCategory();
            getNoticeStatus();
        }
    }

    public void openMessageCenter(int index) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.putExtra("Index", index);
        startActivity(intent);
    }

    /**
     * Starts loading the named channel's page a moment later, once the pager has made it. The tab
     * listener calls this for the tab it has selected, with selectTab false.
     */
    public void selectChannelDelayed(final String name, final boolean selectTab) {
        // The 200 ms delay gives the pager time to create the page; retries go through this same
        // path.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectChannel(name);
            }
        }, 200);
    }

    final void selectChannel(String name) {
        // Only the first tab with a matching name is handled; a name with no tab does nothing and
        // leaves selectedName unchanged.
        for (int i = 0; i < tabCategories.size(); i++) {
            if (tabCategories.get(i).getName().equals(name)) {
                selectedName = name;
                if (fragments.get(i).getView() == null) {
                    // The pager has not made this page yet: try again while its tab is selected.
                    if (channelTab.getSelectedTabPosition() == i) {
                        // If another tab has been selected meanwhile, the retries stop here.
                        selectChannelDelayed(name, false);
                    }
                } else if (fragments.get(i) instanceof NewsListFragment) {
                    ((NewsListFragment) fragments.get(i)).init(fragments.get(i).getArguments(), context);
                } else {
                    ((LoanFragment) fragments.get(i)).initialize(fragments.get(i).getArguments(), context);
                }
                return;
            }
        }
    }

    private void setupTabs() {
        // New lists are built on each call, so the tabs always follow the current order of
        // categories.
        tabCategories = new ArrayList<>();
        fragments = new ArrayList<>();
        for (NewsCategory category : categories) {
            // Only is_show equal to "0" hides a channel; any other value, null included, shows it.
            if ("0".equals(category.getIs_show())) {
                continue;
            }
            Bundle bundle = new Bundle();
            bundle.putString("Name", category.getName());
            bundle.putString("Slug", category.getSlug());
            // A slug that starts with "http", such as an https address, gets a web page fragment;
            // any other slug gets a news list.
            Fragment fragment = category.getSlug().startsWith("http") ? new LoanFragment() : new NewsListFragment();
            fragment.setArguments(bundle);
            tabCategories.add(category);
            fragments.add(fragment);
        }
        TabFragmentStatePagerAdapter adapter = new TabFragmentStatePagerAdapter(getChildFragmentManager(), tabCategories, fragments, context);
        viewPager.setAdapter(adapter);
        channelTab.setupWithViewPager(viewPager);
        for (int i = 0; i < channelTab.getTabCount(); i++) {
            // Must follow setupWithViewPager, which creates the tabs; each tab gets the adapter's
            // view for its index.
            channelTab.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        channelTab.setOnTabSelectedListener(new HomeNewsTabSelectedListener(this));
        if (tabCategories.size() > 0) {
            // The last tab named selectedName wins; with no match, or selectedName null, tab 0 is
            // selected. Example: a match at index 2 selects the third tab.
            int index = 0;
            for (int i = 0; i < tabCategories.size(); i++) {
                if (tabCategories.get(i).getName().equals(selectedName)) {
                    index = i;
                }
            }
            channelTab.getTabAt(index).select();
        }
    }

    /** Asks a logged-in user whose profile is not complete to fill it in, once. */
    private void showSettingPrompt() {
        String configJson = new PrefsStore(context, "ParamsConfig").getContent();
        // Nothing is shown once it has been shown, for a logged-out user, or before a config has
        // been saved.
        if (settingPromptShown || AppUtil.isEmpty(getToken()) || AppUtil.isEmpty(configJson)) {
            return;
        }
        Config config = new Gson().fromJson(configJson, Config.class);
        // Only is_perfect equal to "0" goes on to the dialog; null or any other value returns.
        if (!"0".equals(config.getIs_perfect())) {
            return;
        }
        // Set before the dialog opens, so a second channel reply while it is up won't open
        // another.
        settingPromptShown = true;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_home_setting, null);
        Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        // An empty reward shows as "0" in the tip text.
        String reward = AppUtil.isEmpty(config.getNewbie_task_reward()) ? "0" : config.getNewbie_task_reward();
        ((TextView) view.findViewById(R.id.Content)).setText(getString(R.string.home_news_setting_tip, reward));
        view.findViewById(R.id.Close).setOnClickListener(new HomeNewsDismissClickListener(this, dialog));
        view.findViewById(R.id.OK).setOnClickListener(new HomeNewsSettingClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddChannelActivity returns the channel to jump to; the tabs follow the saved order.
        if (requestCode == 5) {
            // Without a returned name the earlier selection is kept; the channels are reloaded
            // either way.
            if (data != null && !AppUtil.isEmpty(data.getStringExtra("Name"))) {
                selectedName = data.getStringExtra("Name");
            }
            getNewsCategory();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> result) {
        String responseText = "";
        try {
            responseText = result.getResponse().body().string();
            switch (result.getCode()) {
                case 0: {
                    // HomeNewsCategoryToken provides the generic list type Gson needs to parse the
                    // reply.
                    CommonResultData<ArrayList<NewsCategory>> data = new Gson().fromJson(responseText, new HomeNewsCategoryToken(this).getType());
                    if (data.getStatus().getCode().equals("200")) {
                        // Refilled in place, since categories is the list sent to the channel
                        // editor.
                        categories.clear();
                        categories.addAll(data.getData());
                        setupTabs();
                        showSettingPrompt();
                    } else if (data.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(context, data.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
                }
                case 1: {
                    CommonResultData<Version> data = new Gson().fromJson(responseText, new TypeToken<CommonResultData<Version>>() {
                    }.getType());
                    // A reply without data means the app is up to date.
                    if (data.getStatus().getCode().equals("200") && data.getData() != null) {
                        new UpdateManager(context, data.getData(), eventBus).show();
                    }
                    break;
                }
                case 3: {
                    CommonResultData<NoticeStatus> data = new Gson().fromJson(responseText, new TypeToken<CommonResultData<NoticeStatus>>() {
                    }.getType());
                    if (data.getStatus().getCode().equals("200")) {
                        // The dot follows hasNewNotification on every status reply, so it can also
                        // disappear again.
                        messageRed.setVisibility(data.getData().isHasNewNotification() ? View.VISIBLE : View.GONE);
                        // MainActivity keeps the ads as the banners of the Me tab.
                        EventBus.getDefault().post(data.getData());
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // A failed read or parse, such as a null status or data, is logged and reported with
            // the raw reply, and the screen is left as it was.
            e.printStackTrace();
            LogUtil.logDebug("HomeNewsFragment onEvent 异常:", e.toString());
            ExceptionReporter.reportException("HomeNewsFragment onEvent 接口编号:" + result.getCode() + ",uri=" + result.getUri() + ",后台返回结果:" + responseText + ",异常:" + e.toString(), context);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        // A failed request of any code only toasts and reports; nothing is retried here.
        LogUtil.showToast(context, R.string.network_exception);
        ExceptionReporter.reportException("HomeNewsFragment onEvent CommonError 接口编号:" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending channel selections are dropped, so a delayed retry cannot run after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) context).updateWorkOrderTitle();
        // also on the return from the message centre, whose reading may have cleared the dot
        getNoticeStatus();
        // Umeng page timing starts here and ends in onPause.
        MobclickAgent.onPageStart("HomeNewsFragment");
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeNewsFragment");
        MobclickAgent.onPause(context);
    }
}
