/*
 * Shows the current user's numbers for one product and period in a grid. onCreate reads ProductId
 * and Period from the launching intent, restores the saved login from the LoginInfo preferences,
 * and sends one POST to /bet/mynumber with a private EventBus instance registered on this
 * activity. The reply comes back as an event on the main thread. A failure goes to
 * onEvent(CommonError). A response goes to onEvent(CommonResponse), which parses it, appends it to
 * the numbers list that backs the adapter and shows the count in the tip text. Analytics page
 * tracking follows onResume and onPause.
 */
package com.braratia.cn.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.githang.statusbar.StatusBarCompat;
import com.braratia.cn.Adapter.StringListAdapter;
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
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyNumberActivity extends AppCompatActivity {
    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.DataList)
    GridView dataList;
    @BindView(R.id.Tip)
    TextView tip;

    /**
     * Parsed from the stored LoginInfo JSON; requestMyNumbers accepts a null login or null token
     * and sends an empty token instead.
     */
    private Login login;
    /**
     * Same list instance the adapter was built with, so appending here and calling
     * notifyDataSetChanged refreshes the grid.
     */
    private ArrayList<String> numbers;
    private StringListAdapter adapter;
    private String productId, period;
    private PrefsStore loginInfoStore;

    @OnClick({R.id.Back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                MyNumberActivity.this.finish();
                break;
        }
    }

    private EventBus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_number);
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window =getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_STABLE |  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Events posted on this instance reach only subscribers registered on it, which is why it
        // is handed to AccessRequest with the request below.
        eventBus = new EventBus();
        eventBus.register(this);
        productId = getIntent().getStringExtra("ProductId");
        period = getIntent().getStringExtra("Period");
        title.setText(getResources().getString(R.string.product_detail29));
        loginInfoStore = new PrefsStore(this, "LoginInfo");
        String loginInfo = loginInfoStore.getContent();
        login = new Gson().fromJson(loginInfo, Login.class);
        numbers = new ArrayList<>();
        adapter = new StringListAdapter(numbers, MyNumberActivity.this);
        dataList.setAdapter(adapter);
        // The count shows zero until a successful response fills the list.
        tip.setText(String.format(getResources().getString(R.string.product_detail30), "0"));
        requestMyNumbers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * productId and period come straight from the intent extras and are put in the form as they
     * are, including when an extra was absent.
     */
    private void requestMyNumbers() {
        String baseUrl = AppUtil.getBaseUrl(MyNumberActivity.this) + "/bet/mynumber";
        Map<String, String> keyValues = new HashMap<>();
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        keyValues.put("token", token);
        keyValues.put("productId", productId);
        keyValues.put("period", period);
        // request code 0 identifies this call in onEvent
        AccessRequest.doPost(MyNumberActivity.this, baseUrl, keyValues, token, 0, eventBus);
    }

    /**
     * Runs on the main thread for a failed request: shows a network error toast, logs the
     * exception and reports the request code, URI and exception text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> commonError) {
        LogUtil.showToast(MyNumberActivity.this, R.string.network_exception);
        LogUtil.logDebug("MyNumberActivity 异常：", commonError.getE().toString());
        ExceptionReporter.reportException("MyNumberActivity onEvent CommonError 接口编号:" + commonError.getCode() + ",uri=" + commonError.getUri() + ",异常:" + commonError.getE().toString(), MyNumberActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        String result = "";
        try {
            // An OkHttp body can be read only once, so the text is kept in result for both parsing
            // and the error report in the catch block.
            result = response.getResponse().body().string();
            LogUtil.logLong("MyNumberActivity code===", response.getCode() + ",result=" + result);
            // Only request code 0, the numbers request, is handled; responses with other codes are
            // logged and otherwise ignored.
            switch (response.getCode()) {
                case 0:
                    CommonResultData commonResultData = new Gson().fromJson(result, new MyNumberListTypeToken(MyNumberActivity.this).getType());
                    // On status "200" the data is cast to a collection of strings and appended,
                    // not replaced; for example, a reply with three numbers into an empty list
                    // makes the tip show 3.
                    if (commonResultData.getStatus().getCode().equals("200")) {
                        Collection<String> list = (Collection) commonResultData.getData();
                        numbers.addAll(list);
                        adapter.notifyDataSetChanged();
                        tip.setText(String.format(getResources().getString(R.string.product_detail30), numbers.size() + ""));
                    } else if (commonResultData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(MyNumberActivity.this, commonResultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("MyNumberActivity onEvent 接口编号：" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), MyNumberActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause(); // 必须调用父类方法
        // Page end is recorded before the session pause, the reverse of the start-then-resume
        // order in onResume.
        MobclickAgent.onPageEnd("MyNumberActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyNumberActivity");
        MobclickAgent.onResume(this);
    }
}
