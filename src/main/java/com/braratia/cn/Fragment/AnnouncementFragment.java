/*
 * Shows the public announcements a page at a time and can mark them all read. onCreateView reads
 * the saved login token, wires the list, pull-to-refresh and scroll listeners, registers on a new
 * EventBus and requests the first page. AccessRequest.doPost posts each reply or failure back to
 * that bus with its request code, and the two onEvent methods handle them on the main thread. The
 * announcements list is handed to the adapter once and is then changed in place, followed by
 * notifyDataSetChanged. page and loading carry the paging state between a request and its reply.
 */
package com.braratia.cn.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.braratia.cn.Adapter.AnnouncementAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.Notice;
import com.braratia.cn.Model.NoticeList;
import com.braratia.cn.R;
import com.braratia.cn.View.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The announcements shared by all users (the public notifications), paged with pull-to-refresh, with
 * this user's read state. Replies come back on a fragment-local EventBus: 0 loads a page, 1 marks
 * all read.
 */
public class AnnouncementFragment extends Fragment {
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout noMessage;
    WrapContentLinearLayoutManager layoutManager;

    boolean loading = false;
    int page = 1;

    /**
     * Stays "" when no login is saved; it is sent both as a form field and as doPost's token
     * argument.
     */
    private String token = "";
    private EventBus eventBus;
    private AnnouncementAdapter adapter;
    private ArrayList<Notice> announcements = new ArrayList<>();

    final void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The page number goes in the query string, so each page is a separate request with code
        // 0.
        AccessRequest.doPost(getActivity(), AppUtil.getBaseUrl(getActivity()) + "/api/get/public/notification?page=" + page, params, token, 0, eventBus);
    }

    public void markAllRead() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type", "public");
        // type "public" limits marking to the public notifications, not the private ones.
        AccessRequest.doPost(getActivity(), AppUtil.getBaseUrl(getActivity()) + "/api/set/notification/read/all", params, token, 1, eventBus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The notices' layout serves the announcements too.
        View rootView = inflater.inflate(R.layout.fragment_notice, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        noMessage = rootView.findViewById(R.id.NoMessage);
        // A bus per fragment means its replies reach only this fragment's handlers, not other
        // subscribers of the same event types.
        eventBus = new EventBus();
        eventBus.register(this);
        // The parsed login may be null when nothing is saved; token then keeps its empty value.
        Login login = new Gson().fromJson(new PrefsStore(getActivity(), "LoginInfo").getContent(), Login.class);
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        swipeRefreshLayout.setOnRefreshListener(new AnnouncementRefreshListener(this));
        adapter = new AnnouncementAdapter(getActivity(), announcements);
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new AnnouncementScrollListener(this));
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> ex) {
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
        // A failed page load (code 0) lowers page by one, e.g. 3 to 2, but never below 1; a failed
        // mark-all-read leaves page alone.
        if (ex.getCode() == 0 && page > 1)
            page--;
        LogUtil.showToast(getActivity(), R.string.network_exception);
        ExceptionReporter.reportException("AnnouncementFragment onEvent CommonError 接口编号：" + ex.getCode() + ",uri=" + ex.getUri() + ",异常:" + ex.getE().toString(), getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> result) {
        String body = "";
        try {
            // An OkHttp body can be read only once, so it is kept in body for the error report
            // below.
            body = result.getResponse().body().string();
            swipeRefreshLayout.setRefreshing(false);
            loading = false;
            CommonResultData<NoticeList> data = new Gson().fromJson(body, new NoticeListTypeToken(this).getType());
            // The status code is compared as a string, so "200" must match exactly.
            if (data.getStatus().getCode().equals("200")) {
                if (result.getCode() == 0) {
                    // A page 1 reply replaces the list; a later page is appended, and a null list
                    // adds nothing.
                    if (page == 1) {
                        announcements.clear();
                    }
                    if (data.getData().getList() != null) {
                        announcements.addAll(data.getData().getList());
                    }
                } else {
                    // Code 1 marks the loaded rows read locally instead of reloading them.
                    for (Notice announcement : announcements) {
                        announcement.setIs_read("1");
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty view shows whenever the list ends up empty, after a load or a refresh.
                noMessage.setVisibility(announcements.size() > 0 ? View.GONE : View.VISIBLE);
            } else if (data.getStatus().getCode().equals("401")) {
                LogUtil.showToast(getActivity(), data.getStatus().getMessage());
                // A 401 logs out and posts an empty Login on the default bus; other codes only
                // toast the server's message.
                ClientApplication.logout();
                EventBus.getDefault().post(new Login());
            } else {
                LogUtil.showToast(getActivity(), data.getStatus().getMessage());
            }
        } catch (Exception e) {
            // Parse errors or a missing status land here; the spinner and loading flag are reset
            // as on success.
            swipeRefreshLayout.setRefreshing(false);
            loading = false;
            e.printStackTrace();
            ExceptionReporter.reportException("AnnouncementFragment onEvent 接口编号:" + result.getCode() + ",uri=" + result.getUri() + ",后台返回结果：" + body + ",异常:" + e.toString(), getActivity());
        }
    }
}
