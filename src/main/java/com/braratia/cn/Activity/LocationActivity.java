/*
 * Lets the user pick a province, then a city, then a district from region lists supplied by the
 * server, and returns the three names to the caller. Each tap stores the chosen level's name and
 * calls loadRegions for the next level. The reply arrives as a CommonResponse event on the
 * activity's private EventBus and replaces the list contents. The third tap ends the activity with
 * the names in the result intent. Which level a tap belongs to depends only on which name fields
 * are still empty.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Adapter.LocationListAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Location;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationActivity extends AppCompatActivity {

    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.DataList)
    ListView dataList;

    private EventBus eventBus;
    /**
     * Shared with the adapter and replaced in place on each successful load, so row positions
     * index directly into it.
     */
    ArrayList<Location> locations;
    private LocationListAdapter adapter;

    /**
     * Empty provinceName and cityName mark the level being chosen. The ids start at "1" and form
     * the path of the first request.
     */
    String provinceId = "1", cityId = "1",
            provinceName = "", cityName = "", districtName = "";
    private String keyword = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ClientApplication.addActivity(LocationActivity.this);
        ButterKnife.bind(LocationActivity.this);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        eventBus = new EventBus();
        eventBus.register(this);

        locations = new ArrayList<>();
        adapter = new LocationListAdapter(locations, LocationActivity.this);
        dataList.setAdapter(adapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter displays, so it always matches
                // the row that was tapped.
                Location location = locations.get(position);

                // Province, then city, then district; the district returns all three names.
                if (AppUtil.isEmpty(provinceName)) {
                    provinceName = location.getName();
                    provinceId = location.getId();
                    // For a province its id is used as both path segments. For example, a province
                    // with id "5" requests /bet/region/5/5.
                    loadRegions(provinceId, provinceId);
                } else if (AppUtil.isEmpty(cityName)) {
                    cityName = location.getName();
                    cityId = location.getId();
                    // A city is requested as /bet/region/<provinceId>/<cityId>, using the province
                    // id saved on the previous tap.
                    loadRegions(provinceId, cityId);
                } else {
                    districtName = location.getName();
                    Intent intent = new Intent();
                    intent.putExtra("ProvinceName", provinceName);
                    intent.putExtra("CityName", cityName);
                    intent.putExtra("DistrictName", districtName);
                    // The caller receives result code 16 with the three names. No ids are
                    // returned.
                    setResult(16, intent);
                    finish();
                }
            }
        });
        // The first list is fetched with the default ids before any tap.
        loadRegions(provinceId, cityId);

        title.setText(getResources().getString(R.string.product_detail59));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The private bus is unregistered here so no later reply reaches a destroyed activity.
        eventBus.unregister(this);
    }

    private void loadRegions(String provinceCode, String cityCode) {

        PrefsStore loginStore = new PrefsStore(LocationActivity.this, "LoginInfo");
        String content = loginStore.getContent();
        // The login is read fresh for every request. A missing login leaves the token empty.
        Login login = new Gson().fromJson(content, Login.class);
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        String uri = AppUtil.getBaseUrl(this) + "/bet/region/" + provinceCode + "/" + cityCode;
        // Request code 0 is the only code the response handler processes.
        AccessRequest.doGet(LocationActivity.this, uri, token, 0, eventBus);
    }


    @OnClick({R.id.Back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅事件
    public void onEvent(CommonError<Exception> e) {
        // A network failure only informs and reports. The list and the names chosen so far stay as
        // they were.
        LogUtil.showToast(LocationActivity.this, R.string.network_exception);
        LogUtil.logDebug("LocationActivity 异常：", e.getE().toString());
        ExceptionReporter.reportException("LocationActivity onEvent CommonError 接口编号:" + e.getCode() + ",uri=" + e.getUri() + ",异常:" + e.getE().toString(), LocationActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅事件
    public void onEvent(CommonResponse<Response> response) {
        String result = "";
        try {
            result = response.getResponse().body().string();
            LogUtil.logLong("LocationActivity code===", response.getCode() + ",result=" + result);
            switch (response.getCode()) {

                case 0:
                    Type locationType = new TypeToken<CommonResultData<ArrayList<Location>>>() {
                    }.getType();
                    CommonResultData<ArrayList<Location>> locationResult = new Gson().fromJson(result, locationType);
                    if (locationResult.getStatus().getCode().equals("200")) {
                        // A 200 replaces the whole list with the next level's regions.
                        locations.clear();
                        locations.addAll(locationResult.getData());
                        adapter.notifyDataSetChanged();
                    } else if (locationResult.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(LocationActivity.this, locationResult.getStatus().getMessage());
                        // On 401 the session is ended and an empty Login is posted on the
                        // application-wide default bus.
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.logDebug("test 异常：", e.toString());
            // Read or parse failures are reported together with the raw body, which is still empty
            // if reading itself failed.
            ExceptionReporter.reportException("LocationActivity onEvent 接口编号:" + response.getCode() + ",uri=" + response.getUri() + "，后台返回结果:" + result + ",异常:" + e.toString(), LocationActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LocationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LocationActivity");
        MobclickAgent.onResume(this);
    }

}
