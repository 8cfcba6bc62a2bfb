/*
 * Collects a recipient's name, phone, region and street address, then posts them to the
 * /bet/user/address endpoint together with the stored login token and the product and period taken
 * from the launching intent. The region comes back from LocationActivity through onActivityResult
 * and is kept in province, city and district. The request goes out through AccessRequest.doPost
 * with a private EventBus created in onCreate. Its outcome reaches one of the two onEvent methods
 * on the main thread, and a status of 200 opens CommitSuccessActivity and closes this screen.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAddressActivity extends FragmentActivity {
	@BindView(R.id.Name)
	EditText name;
	@BindView(R.id.Phone)
	EditText phone;
	@BindView(R.id.ProvinceDistrict)
	TextView provinceDistrict;
	@BindView(R.id.AddressDetail)
	EditText addressDetail;
	/**
	 * This bus is handed to AccessRequest.doPost, and the activity registers only on it, so its
	 * handlers receive only what is posted to this instance.
	 */
	private EventBus eventBus;
	private PrefsStore loginStore;
	private String productId;
	/**
	 * Can be null, for example when the store holds no content; submit then sends an empty token.
	 */
	private Login login;
	private String period;
	/**
	 * These start empty and are filled only by onActivityResult. They are sent as separate fields,
	 * while the TextView shows them joined with spaces.
	 */
	private String province = "";
	private String city = "";
	private String district = "";

	@OnClick({ R.id.Next, R.id.Finish, R.id.ProvinceDistrict })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.Next:
			submit();
			break;
		case R.id.Finish:
			finish();
			break;
		case R.id.ProvinceDistrict:
			// Request code 1 is the value onActivityResult checks before it reads the picked
			// region.
			startActivityForResult(new Intent(this, LocationActivity.class), 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(1);
		setContentView(R.layout.activity_add_address);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.myTransparent),
				true);
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		ClientApplication.addActivity(this);
		ButterKnife.bind(this);
		// Registration is undone in onDestroy; without that, the bus would keep a reference to the
		// finished activity.
		eventBus = new EventBus();
		eventBus.register(this);
		loginStore = new PrefsStore(this, "LoginInfo");
		Gson gson = new Gson();
		// The saved login is read once per creation, so a login changed elsewhere afterwards is
		// not seen until the screen is recreated.
		login = gson.fromJson(loginStore.getContent(), Login.class);
		// Either may be null if the launcher omits it; the value goes into the request map as it
		// is.
		productId = getIntent().getStringExtra("ProductId");
		period = getIntent().getStringExtra("Period");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		eventBus.unregister(this);
	}

	/**
	 * Handles a failed request: it shows a generic network message, logs the exception and reports
	 * it with the interface code and uri.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CommonError<Exception> commonError) {
		LogUtil.showToast(this, R.string.network_exception);
		LogUtil.logDebug("AddAddressActivity 异常：", commonError.getE()
				.toString());
		ExceptionReporter.reportException(
				"AddAddressActivity onEvent CommonError 接口编号:"
						+ commonError.getCode() + ",uri=" + commonError.getUri()
						+ ",异常:" + commonError.getE().toString(), this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match, so any other result, such as a cancelled picker, leaves the
		// region and its text unchanged.
		if (requestCode == 1 && resultCode == 16) {
			province = data.getStringExtra("ProvinceName");
			city = data.getStringExtra("CityName");
			district = data.getStringExtra("DistrictName");
			provinceDistrict.setText(province + " " + city + " " + district);
		}
	}

	/**
	 * Handles a returned response. The body is read into result before parsing, so the raw text
	 * can go into the error report if parsing or any later step throws.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CommonResponse<Response> commonResponse) {
		String result = "";
		try {
			// OkHttp lets a response body be read only once, which is why the text is kept in
			// result.
			result = commonResponse.getResponse().body().string();
			LogUtil.logLong(
					"AddAddressActivity code===",
					commonResponse.getCode() + ",result=" + result);
			CommonResultData commonResultData;
			Gson gson;
			switch (commonResponse.getCode()) {
			// 0 is the request code that submit passes to AccessRequest.doPost; any other code is
			// ignored.
			case 0:
				gson = new Gson();
				commonResultData = gson.fromJson(result,  new CommonResultTypeToken(this).getType());
				if (commonResultData.getStatus().getCode().equals("200")) {
					startActivity(new Intent(this, CommitSuccessActivity.class));
					finish();
				} else if (commonResultData.getStatus().getCode()
						.equals("401")) {
					// A 401 ends the session: the app logs out, and a new Login is posted on the
					// default EventBus rather than the private one, so other listeners can react.
					LogUtil.showToast(this, commonResultData.getStatus()
							.getMessage());
					ClientApplication.logout();
					EventBus.getDefault().post(new Login());
				} else {
					LogUtil.showToast(this, commonResultData.getStatus()
							.getMessage());
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogUtil.logDebug("test 异常：", e.toString());
			ExceptionReporter.reportException(
					"AddAddressActivity onEvent 接口编号:"
							+ commonResponse.getCode() + ",uri="
							+ commonResponse.getUri() + ",后台返回结果:" + result
							+ ",异常:" + e.toString(), this);
		}
	}

	/**
	 * Checks the fields in the order name, phone, region, street, and shows the message for the
	 * first empty one without sending anything. For example, with a name filled in and the phone
	 * blank, only the phone message appears. The region check reads the TextView, not the
	 * province, city and district fields.
	 */
	private void submit() {
		String nameStr = name.getText().toString();
		String phoneStr = phone.getText().toString();
		String provinceDistrictStr = provinceDistrict.getText().toString();
		String addressDetailStr = addressDetail.getText().toString();

		if (AppUtil.isEmpty(nameStr)) {
			LogUtil.showToast(this, R.string.product_detail55);
		} else if (AppUtil.isEmpty(phoneStr)) {
			LogUtil.showToast(this, R.string.product_detail56);
		} else if (AppUtil.isEmpty(provinceDistrictStr)) {
			LogUtil.showToast(this, R.string.product_detail57);
		} else if (AppUtil.isEmpty(addressDetailStr)) {
			LogUtil.showToast(this, R.string.product_detail58);
		} else {
			String uri = AppUtil.getBaseUrl(this) + "/bet/user/address";
			Map<String, String> param = new HashMap<>();
			String token = "";
			// Without a stored login or token, the request still goes out, carrying an empty
			// token.
			if (login != null && login.getToken() != null) {
				token = login.getToken();
			}
			param.put("token", token);
			param.put("productId", productId);
			param.put("period", period);
			param.put("name", nameStr);
			param.put("mobile", phoneStr);
			param.put("province", province);
			param.put("city", city);
			param.put("district", district);
			param.put("street", addressDetailStr);
			AccessRequest.doPost(this, uri, param, token, 0, eventBus);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page timing ends here and starts in onResume, so the two calls must stay paired.
		MobclickAgent.onPageEnd("AddAddressActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AddAddressActivity");
		MobclickAgent.onResume(this);
	}
}
