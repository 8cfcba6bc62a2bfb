/*
 * Shows the web page named by the "Url" extra in a WebView. The page is loaded with the login
 * token and device details as extra request headers, and a JsInterface is registered as
 * "AndroidWebView" with an ImagePicker attached. A photo chosen through the picker comes back in
 * onActivityResult. It is decoded, rotated upright, compressed to JPEG and passed to the page's
 * setPhotoData function as Base64 text. The back key steps back through web history before closing
 * the screen.
 */
package com.braratia.cn.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.BitmapUtils;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ImagePicker;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.NetworkInfoUtils;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Controller.UriPathUtil;
import com.braratia.cn.Model.Login;
import com.braratia.cn.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends FragmentActivity {

    private String url = "";
    private com.braratia.cn.Controller.PrefsStore loginInfoStore;
    private com.braratia.cn.Controller.ImagePicker imageChooser;
    private JsInterface jsInterface;
    private Login login;
    /**
     * Stays "" when no login is stored and is sent as the Token header.
     */
    private String token = "";
    private String urlParameter = "";
    /**
     * Held so the previous photo can be recycled when a new one arrives or the activity is
     * destroyed.
     */
    private Bitmap photo;
    @BindView(R.id.MyWebView)
    WebView myWebView;
    private WebSettings webSettings;

    @OnClick({R.id.Back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ClientApplication.addActivity(this);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("Url");
        imageChooser = new com.braratia.cn.Controller.ImagePicker(this);
        initWebView();
    }

    private void initWebView() {
        loginInfoStore = new com.braratia.cn.Controller.PrefsStore(PersonalInfoActivity.this, "LoginInfo");
        String content = loginInfoStore.getContent();
        LogUtil.logDebug("PersonalInfoActivity content=", content);
        // The token is read only when login JSON is stored; otherwise login stays null and the
        // token stays "".
        if (!AppUtil.isEmpty(content)) {
            Gson gson = new Gson();
            login = gson.fromJson(content, Login.class);
            token = login.getToken();
        }
        myWebView.setVerticalScrollbarOverlay(true);
        webSettings = myWebView.getSettings();
        webSettings.setBlockNetworkImage(false);
        // JavaScript has to be on for the page to call the AndroidWebView interface; DOM storage,
        // the app cache and HTTP caching are all off, so each load fetches fresh content.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(false);
        webSettings.setAppCacheEnabled(false);
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        urlParameter = "token=" + token;
        LogUtil.logDebug("SignFragment url=", url + ",urlParameter=" + urlParameter);
        jsInterface = new JsInterface(PersonalInfoActivity.this);
        jsInterface.setSelectImage(imageChooser);
        // The page scripts reach the interface under this name, and onDestroy removes it under the
        // same name.
        myWebView.addJavascriptInterface(jsInterface, "AndroidWebView");
        Map<String, String> extraHeaders = new HashMap<>();
        String packageName = "";
        // Every value is looked up before any header is put, so an exception anywhere here, such
        // as NameNotFoundException from getPackageInfo, leaves the map empty and the page loads
        // without extra headers.
        try {
            packageName = getPackageName();
            String uuid = AppUtil.getOrCreateUuid(this);
            PrefsStore store = new PrefsStore(PersonalInfoActivity.this, "SourceIp");
            String sourceIp = store.getContent();
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String imei = "";
            // The device id is read only when READ_PHONE_STATE is granted; otherwise the IMEI
            // header is sent as "".
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(PersonalInfoActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = tm.getDeviceId();
            }
            String model = android.os.Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            String jPushId = cn.jpush.android.api.JPushInterface.getRegistrationID(this);
            String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            String netOperatorName = NetworkInfoUtils.getNetOperatorName(this);
            String netWorkState = NetworkInfoUtils.getNetWorkState(this);
            extraHeaders.put("NetOperatorName", netOperatorName);
            extraHeaders.put("NetWorkState", netWorkState);
            extraHeaders.put("PackageName", packageName);
            extraHeaders.put("UUID", uuid);
            extraHeaders.put("IP", sourceIp);
            extraHeaders.put("Token", token);
            extraHeaders.put("IMEI", imei);
            extraHeaders.put("Version", version);
            extraHeaders.put("MobileModel", model);
            extraHeaders.put("MobileManufacturer", manufacturer);
            extraHeaders.put("DeviceId", jPushId);
            extraHeaders.put("Source", "11");
        } catch (Exception e) {
            e.printStackTrace();
        }
        myWebView.loadUrl(url, extraHeaders);
        myWebView.setWebViewClient(new PersonalWebViewClient(PersonalInfoActivity.this));
    }

    /**
     * Code 119 uses the file the picker keeps and only sends it if it exists; code 136 turns the
     * returned content Uri into a file path with UriPathUtil. Other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 119:
                File file = imageChooser.getPhotoFile();
                if (file != null && file.exists()) {
                    sendPhotoToPage(file.getAbsolutePath());
                }
                break;
            case 136:
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        LogUtil.logDebug("PersonalInfoActivity selectedImage=",selectedImage+"");
                        sendPhotoToPage(UriPathUtil.getPath(this,selectedImage));
                    }
                }
                break;
        }
    }

    private void sendPhotoToPage(String path) {
        LogUtil.logDebug("PersonalInfoActivity uri=", path + "");
        // Rotation is read from the file's EXIF data before decoding, so the photo can be turned
        // upright afterwards.
        int degree = BitmapUtils.readExifRotation(path);
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
        // Decoded with 800 by 800 limits and then rotated by the EXIF angle, which keeps the
        // Base64 string sent to the page bounded.
        photo = BitmapUtils.decodeSampledBitmap(path, 800, 800);
        photo = BitmapUtils.rotateBitmap(photo, degree);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bytes = bos.toByteArray();
        // NO_WRAP keeps the output on one line, and the Base64 alphabet has no quote character, so
        // the text fits inside the single-quoted JavaScript string below.
        String photoString = new String(Base64.encode(bytes, Base64.NO_WRAP));
        myWebView.loadUrl("javascript:setPhotoData('" + photoString + "')");
    }

    /**
     * Removes the JS interface before destroying the WebView, recycles the last photo and deletes
     * the picker's temporary photo file.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myWebView != null) {
            myWebView.removeJavascriptInterface("AndroidWebView");
            myWebView.destroy();
        }
        myWebView = null;
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
        imageChooser.deletePhotoFile();
    }

    /**
     * Back moves through the page's history first and leaves the activity only when there is no
     * history left.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
