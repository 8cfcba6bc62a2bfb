/*
 * Sends one diagnostic entry per call to a remote log store through the SLS SDK. Each call first
 * refreshes static fields with the push registration id, the device model and maker, a stored
 * source IP, the app version and, when a login is saved, its token, mobile and user name. Upload
 * settings come from the stored ParamsConfig JSON; when that is empty, nothing is sent. The post
 * is asynchronous and its result goes to LogUploadCallback, so callers, including the crash
 * handler, return before delivery.
 */
package com.braratia.cn.Controller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.SLSLog;
import com.google.gson.Gson;
import com.braratia.cn.Model.Config;
import com.braratia.cn.Model.Login;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExceptionReporter {
    /**
     * These static fields are shared by all calls, and each call overwrites them. Token, mobile
     * and user name change only when LoginInfo has content, so otherwise the earlier values carry
     * over.
     */
    private static String appVersion = "";
    private static String token = "";
    private static String registrationId = "";
    private static String deviceModel = "";
    private static String deviceManufacturer = "";
    private static String sourceIp = "";

    private static String logKeyId = "";
    private static String logKeySecret = "";
    private static String logEndpoint = "";
    private static String logStore = "";
    private static String logTopic = "";

    private static String mobile = "";
    private static String userName = "";

    public static void reportException(String message, Context context) {
        registrationId = JPushInterface.getRegistrationID(context);
        deviceModel = android.os.Build.MODEL;
        deviceManufacturer = android.os.Build.MANUFACTURER;
        PrefsStore ispPrefs = new PrefsStore(context, "SourceIp");
        sourceIp = ispPrefs.getContent();

        // If reading the package info or parsing the login JSON fails, the error is printed and
        // skipped. The entry is still sent with whatever values the fields already hold.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            appVersion = info.versionName;

            PrefsStore loginPrefs = new PrefsStore(context, "LoginInfo");
            String loginContent = loginPrefs.getContent();
            if (!AppUtil.isEmpty(loginContent)) {
                Login login = new Gson().fromJson(loginContent, Login.class);
                token = login.getToken();
                mobile = login.getMobile();
                userName = login.getUsername();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String netOperatorName = NetworkInfoUtils.getNetOperatorName(context);
        String netWorkState = NetworkInfoUtils.getNetWorkState(context);
        String mobileSystemVersionName = Build.VERSION.RELEASE;

        PrefsStore paramsPrefs = new PrefsStore(context, "ParamsConfig");
        String paramsContent = paramsPrefs.getContent();
        if (!AppUtil.isEmpty(paramsContent)) {
            Config config = new Gson().fromJson(paramsContent, Config.class);
            // Each Config value is stored Base64-encoded and is decoded here into the key id,
            // secret, endpoint, store and topic used below.
            logKeyId = Base64Utils.decodeBase64(config.getLa(), context);
            logKeySecret = Base64Utils.decodeBase64(config.getLs(), context);
            logEndpoint = Base64Utils.decodeBase64(config.getLe(), context);
            logStore = Base64Utils.decodeBase64(config.getLp(), context);
            logTopic = Base64Utils.decodeBase64(config.getLl(), context);
            com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider credentialProvider =
                    new com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider(logKeyId, logKeySecret);
            // Sets fifteen-second connect and socket timeouts, at most five concurrent requests
            // and two retries per failed post.
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            SLSLog.enableLog();
            LOGClient logSvc = new LOGClient(logEndpoint, credentialProvider, conf);
            // The log group's source is the stored IP, or the fixed text " no ip " when none has
            // been stored.
            com.aliyun.sls.android.sdk.model.LogGroup logGroup = new com.aliyun.sls.android.sdk.model.LogGroup("BraraTia Exception Log",
                    TextUtils.isEmpty(sourceIp) ? " no ip " : sourceIp);
            String uuid = AppUtil.getOrCreateUuid(context);
            com.aliyun.sls.android.sdk.model.Log log1 = new com.aliyun.sls.android.sdk.model.Log();
            // The timestamp includes milliseconds, appended directly after the seconds with no
            // separator.
            log1.PutContent("Current Time", new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ssSSS").format(new Date()));
            log1.PutContent("Exception Content", message);
            log1.PutContent("Version Name", appVersion);
            log1.PutContent("Mobile System Version Name", mobileSystemVersionName);
            log1.PutContent("Token", token);
            log1.PutContent("DeviceId", registrationId);
            log1.PutContent("Mobile Model", deviceModel);
            log1.PutContent("Mobile Manufacturer", deviceManufacturer);
            log1.PutContent("Mobile", mobile);
            log1.PutContent("User Name", userName);
            log1.PutContent("UUID", uuid);
            log1.PutContent("NetOperatorName", netOperatorName);
            log1.PutContent("NetWorkState", netWorkState);
            log1.PutContent("Source", "11");
            logGroup.PutLog(log1);

            // Only a LogException thrown while starting the post is caught here. Later upload
            // outcomes reach LogUploadCallback.
            try {
                logSvc.asyncPostLog(new com.aliyun.sls.android.sdk.request.PostLogRequest(logStore, logTopic, logGroup), new LogUploadCallback());
            } catch (LogException e) {
                e.printStackTrace();
            }
        }

    }
}
