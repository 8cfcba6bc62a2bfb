/*
 * Shows the signed-in user's private notifications as a paged list with pull-to-refresh, lets a
 * tap mark one read and then open its target, and offers a confirm dialog that clears them all.
 * Each server call goes through AccessRequest.doPost with this fragment's own EventBus and a
 * request code: 0 loads a page, 1 marks one notice read, 2 clears all. Replies come back on the
 * main thread in one of the two onEvent handlers, which switch on that code. The notices list,
 * page, isLoading and selectedIndex are shared between these handlers and the listener objects,
 * which all get a reference to the fragment. onCreateView must create and register the bus and
 * read the login before initViews sends the first request.
 */
package com.braratia.cn.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.braratia.cn.Activity.AddValueActivity;
import com.braratia.cn.Activity.CustomFeedbackActivity;
import com.braratia.cn.Activity.MessageCenterActivity;
import com.braratia.cn.Activity.MyIncomeActivity;
import com.braratia.cn.Adapter.NoticeAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.DialogUtils;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.GotoClass;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.Notice;
import com.braratia.cn.Model.NoticeList;
import com.braratia.cn.R;
import com.braratia.cn.View.LoadingDialog;
import com.braratia.cn.View.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeFragment extends Fragment
{
    /**
     * Filled by ButterKnife.bind in onCreateView, so these views can be used only after that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    WrapContentLinearLayoutManager layoutManager;
    private View rootView;

    /**
     * Reset to false by both onEvent handlers, whether the reply succeeds or fails.
     */
    boolean isLoading = false;//是否在加載數據
    /**
     * One-based page number sent with each list request; a code-0 reply that arrives while this is
     * 1 replaces the list, and any other value appends to it.
     */
    int page = 1;

    //数据
    private PrefsStore loginPrefs;
    /**
     * Parsed from the "LoginInfo" prefs in onCreateView and may be null, so every request falls
     * back to an empty token.
     */
    private Login login;
    /**
     * A private bus rather than the default one, so replies to this fragment's requests reach only
     * its onEvent methods; navigation events go out on EventBus.getDefault() instead.
     */
    private EventBus eventBus;
    /**
     * Created on first use in showLoading and reused after that.
     */
    private AlertDialog loadingDialog;
    private NoticeAdapter adapter;
    /**
     * The same instance is held by the adapter, so it is changed in place (clear, addAll) and each
     * change is followed by notifyDataSetChanged.
     */
    ArrayList<Notice> notices;
    /**
     * Index into notices read by openNoticeTarget and onActivityResult; onActivityResult checks it
     * against the list size before using it.
     */
    int selectedIndex = 0;//點中的哪條通知
    @BindView(R.id.NoMessage)
    LinearLayout noMessage;

    //初始化视图
    private void initViews()
    {
        // Starts with the refresh spinner off; each reply or error turns it off again.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new NoticeFragmentRefreshListener(this));

        // The list is handed to the adapter here, and later code must mutate this instance rather
        // than replace it, or the adapter would go on showing the old one.
        notices = new ArrayList<>();
        adapter = new NoticeAdapter(notices, getActivity());
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);//直接線性顯示
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new NoticeFragmentScrollListener(this));
        // Sends the request for the current page; no loading dialog is shown, and the reply is
        // handled under code 0 in onEvent.
        loadNotices();

        adapter.setOnItemClickListener(new NoticeItemClickListener(this));
    }

    //標為已讀
    final void markAsRead(String noticeid)
    {
        String baseUrl = AppUtil.getBaseUrl(getActivity());
        // The id goes straight into the path, so an id of 42 gives baseUrl +
        // "/api/set/notification/read/42".
        String url = baseUrl + "/api/set/notification/read/" + noticeid;
        Map<String, String> textParamsMap = new HashMap<>();
        String token = "";
        if (login != null && login.getToken() != null)
        {
            token = login.getToken();
        }
        textParamsMap.put("token", token);//token
        // Code 1 sends the reply to the mark-read branch of onEvent.
        AccessRequest.doPost(getActivity(), url, textParamsMap, token, 1, eventBus);
        showLoading();
    }

    //點击某项消息
    final void openNoticeTarget()
    {
//        1為跳轉钱包頁面

//        2為跳轉"我"頁面

//        3為跳轉自定義問答頁面

//        4為跳轉任務詳情

//        5為跳轉某url地址
        if ("1".equals(notices.get(selectedIndex).getOpen_type()))
        {
            //1为跳轉钱包頁面
            Intent intent = new Intent(getActivity(), MyIncomeActivity.class);//钱包控制器
            startActivityForResult(intent, 1);
        }
        //2為跳轉"我"頁面
        else if ("2".equals(notices.get(selectedIndex).getOpen_type()))
        {
            ((MessageCenterActivity) getActivity()).finish();
            // Posted on the default bus, not the private one, so subscribers outside this fragment
            // handle the navigation.
            EventBus.getDefault().post(new GotoClass.gotoMe());
        }
        //3為跳轉自定義問答頁面
        else if ("3".equals(notices.get(selectedIndex).getOpen_type()))
        {
            Intent intent = new Intent(getActivity(), CustomFeedbackActivity.class);//意見控制器
            startActivityForResult(intent, 1);
        }
        //4為跳轉任務詳情
        else if ("4".equals(notices.get(selectedIndex).getOpen_type()))
        {
            ((MessageCenterActivity) getActivity()).finish();
            EventBus.getDefault().post(new GotoClass.gotoTask());
        }
        //5为跳轉某url地址
        else if ("5".equals(notices.get(selectedIndex).getOpen_type()))
        {
            String url = notices.get(selectedIndex).getUrl();
            // A type-5 notice with an empty url opens nothing.
            if (!AppUtil.isEmpty(url))
            {
                Intent intent = new Intent(getActivity(), AddValueActivity.class);
                intent.putExtra("Url", url);
                intent.putExtra("isShow", true);
                startActivityForResult(intent, 1);
            }
        }
    }

    //清空所有通知
    final void clearAllNotices()
    {
        String baseUrl = AppUtil.getBaseUrl(getActivity());
        String url = baseUrl + "/api/empty/notification";
        Map<String, String> textParamsMap = new HashMap<>();
        String token = "";
        if (login != null && login.getToken() != null)
        {
            token = login.getToken();
        }
        textParamsMap.put("token", token);//token
        textParamsMap.put("type", "private");
        AccessRequest.doPost(getActivity(), url, textParamsMap, token, 2, eventBus);
        showLoading();
    }

    //加载通知
    final void loadNotices()
    {
        String baseUrl = AppUtil.getBaseUrl(getActivity());
        // The page goes in the query string, so page 2 gives
        // "/api/get/private/notification?page=2".
        String url = baseUrl + "/api/get/private/notification?page=" + page;
        Map<String, String> textParamsMap = new HashMap<>();
        String token = "";
        if (login != null && login.getToken() != null)
        {
            token = login.getToken();
        }
        textParamsMap.put("token", token);//token
        AccessRequest.doPost(getActivity(), url, textParamsMap, token, 0, eventBus);
    }
    //显示删除警告框
    public void showDeleteAllDialog()
    {
        View viewDialog = View.inflate(getActivity(), R.layout.dialog_delete_all, null);
        //使用dialog吧.
        Dialog dialog1 = DialogUtils.showDialog(getActivity(), viewDialog, true);
        dialog1.show();
        Window window = dialog1.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, a 1080-pixel-wide screen gives a dialog 864 pixels wide.
        lp.width = (int) (0.8 * dm.widthPixels);
        window.setAttributes(lp);

        View OK = viewDialog.findViewById(R.id.OK);
        View Cancel = viewDialog.findViewById(R.id.Cancel);
        // Both listeners get the dialog so they can act on it; the OK listener is the one tied to
        // deleting all.
        OK.setOnClickListener(new DeleteAllConfirmListener(this, dialog1));
        Cancel.setOnClickListener(new CloseDialogListener(this, dialog1));
    }

    //显示加载框
    public void showLoading()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(getActivity(), R.layout.dialog_loading, -1);
            // Back dismisses it, but a touch outside does not.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }

    //隐藏加载框
    public void hideLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // All three screens in openNoticeTarget start with request code 1, so any return marks the
        // selected notice read locally, whatever the result code. The bounds check covers a list
        // that was cleared or reloaded in the meantime.
        if (requestCode == 1 && selectedIndex >= 0 && selectedIndex < notices.size())
        {
            notices.get(selectedIndex).setIs_read("1");//赋值已读
            adapter.notifyDataSetChanged();//通知刷新列表
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_notice, container, false);
        ButterKnife.bind(this, rootView);
        // A new bus is registered before initViews so the reply to the first load has a
        // subscriber.
        eventBus = new EventBus();
        eventBus.register(this);
        loginPrefs = new PrefsStore(getActivity(), "LoginInfo");
        // Gson returns null for empty content, leaving login null; the request methods then send
        // an empty token.
        login = new Gson().fromJson(loginPrefs.getContent(), Login.class);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistered here, so the handlers stay subscribed until the fragment is destroyed.
        eventBus.unregister(this);
    }

    /**
     * Handles a transport failure for any request code: it resets the spinner, flag and dialog,
     * shows a network toast, and reports the code, uri and exception.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//回到主線程執行
    public void onEvent(CommonError<Exception> ex)
    {
        swipeRefreshLayout.setRefreshing(false);
        isLoading = false;
        hideLoading();
        LogUtil.showToast(getActivity(), R.string.network_exception);
        LogUtil.logDebug("NoticeFragment 异常：", ex.getE().toString());
        ExceptionReporter.reportException("NoticeFragment onEvent CommonError 接口编号：" + ex.getCode() + ",uri=" + ex.getUri() + ",异常:" +
                ex.getE().toString(), getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//回到主線程執行
    public void onEvent(CommonResponse<Response> result)
    {
        String resultstr = "";
        try
        {
            // An OkHttp body can be read only once, so the text is kept in resultstr and also used
            // in the error report.
            resultstr = result.getResponse().body().string();
            LogUtil.logDebug("NoticeFragment result===", resultstr);


            // Reset before the switch so every request code clears the spinner and the loading
            // flag.
            swipeRefreshLayout.setRefreshing(false);
            isLoading = false;
            switch (result.getCode())
            {
                case 0:
                    //通知列表 解析json
                    CommonResultData<NoticeList> commonResultData = new Gson().fromJson(resultstr, new NoticeListTypeToken(this).getType());

                    // The status code is compared as a string; "200" is success and "401" means
                    // the login expired.
                    if (commonResultData.getStatus().getCode().equals("200"))
                    {
                        // Page 1 is a fresh load, so old items are dropped before the new ones are
                        // appended.
                        if (page == 1)
                        {
                            notices.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // A null or empty list adds nothing; on page 1 that leaves the list empty
                        // and shows the no-message view.
                        if (commonResultData.getData().getList() != null && commonResultData.getData().getList().size() > 0)
                        {
                            notices.addAll(commonResultData.getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                        //无通知消息显示
                        if (notices.size() > 0)
                        {
                            noMessage.setVisibility(View.GONE);
                        }
                        else
                        {
                            noMessage.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (commonResultData.getStatus().getCode().equals("401"))
                    {
                        LogUtil.showToast(getActivity(), commonResultData.getStatus().getMessage());//登录过期，请重新登录
                        // On 401 the session is cleared and a new Login event goes out on the
                        // default bus; the list is left as it was.
                        ClientApplication.logout();//登出
                        EventBus.getDefault().post(new Login());
                    }
                    else
                    {
                        LogUtil.showToast(getActivity(), commonResultData.getStatus().getMessage());
                    }
                    break;
                case 1:
                    //点击某项后 标为已读
                    hideLoading();
                    // Parsed without a data type, since only the status is read.
                    CommonResultData commonResultData_ReadOK = new Gson().fromJson(resultstr, new CommonResultType(this).getType());

                    if (commonResultData_ReadOK.getStatus().getCode().equals("200"))
                    {
                        // The target opens only after the server has accepted the read mark.
                        openNoticeTarget();
                    }
                    else if (commonResultData_ReadOK.getStatus().getCode().equals("401"))
                    {
                        LogUtil.showToast(getActivity(), commonResultData_ReadOK.getStatus().getMessage());//登录过期，请重新登录
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    else
                    {
                        LogUtil.showToast(getActivity(), commonResultData_ReadOK.getStatus().getMessage());
                    }
                    break;
                case 2:
                    //点击清空所有后
                    hideLoading();
                    CommonResultData commonResultData_EmptyOK = new Gson().fromJson(resultstr, new CommonResultType(this).getType());
                    if (commonResultData_EmptyOK.getStatus().getCode().equals("200"))
                    {
                        // After the clear the size is always 0, so the branch below always shows
                        // the no-message view.
                        notices.clear();//清空列表
                        adapter.notifyDataSetChanged();
                        //无通知消息显示
                        if (notices.size() > 0)
                        {
                            noMessage.setVisibility(View.GONE);
                        }
                        else
                        {
                            noMessage.setVisibility(View.VISIBLE);
                        }

                    }
                    else if (commonResultData_EmptyOK.getStatus().getCode().equals("401"))
                    {
                        LogUtil.showToast(getActivity(), commonResultData_EmptyOK.getStatus().getMessage());//登录过期，请重新登录
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    else
                    {
                        LogUtil.showToast(getActivity(), commonResultData_EmptyOK.getStatus().getMessage());
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            // A failed body read or parse is logged and reported with the raw reply, and the loading
            // state is reset. No toast is shown.
            swipeRefreshLayout.setRefreshing(false);
            isLoading = false;
            hideLoading();
            e.printStackTrace();
            ExceptionReporter.reportException("NoticeFragment onEvent 接口编号:" + result.getCode() + ",uri=" + result.getUri() + ",后台返回结果：" + resultstr + ",异常:" + e
                    .toString(), getActivity());
        }
    }
}
