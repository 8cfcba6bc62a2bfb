/*
 * Sends the app's HTTP calls with OkHttp: a GET, a multipart form POST, and two multipart image
 * uploads, one of them signed. Each public method stores the caller's context in the static field,
 * fetches the shared client from getOkHttpClient, gathers the same device and app details into
 * request headers, and enqueues the call with a callback built from the request code, url and
 * EventBus. The client is built lazily once, and that first build also parses the bundled
 * certificate resource into a key store, an SSL context and the static trustManager. An exception
 * while preparing a request is posted to the bus as a CommonError carrying that code, url and
 * exception.
 */
package com.braratia.cn.Controller;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.braratia.cn.Model.CommonError;
import com.braratia.cn.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.greenrobot.eventbus.EventBus;

public class AccessRequest {
    /**
     * Shared by every request method; null until getOkHttpClient first succeeds, and left null
     * after a failed build so the next call tries again.
     */
    private static okhttp3.OkHttpClient client;
    /**
     * Last context passed to a public request method; openPublicKeyStream and the signing call
     * read it, so it must be set before either runs.
     */
    private static Context context;
    /**
     * Assigned as a side effect of createSslContext, holding the single X509 trust manager built
     * from the bundled certificates.
     */
    private static X509TrustManager trustManager;
    public static TrustManager[] trustAllCerts = new TrustManager[]{new SystemTrustManager()};

    /**
     * Reads the raw certificate resource through the static context, so it throws a
     * NullPointerException if no request method has set that context yet.
     */
    private static InputStream openPublicKeyStream() {
        return context.getResources().openRawResource(R.raw.public_key);
    }

    /**
     * The device id for the IMEI header, or "" without READ_PHONE_STATE, where the platform refuses
     * it or gives none.
     */
    private static String readImei(Context context) {
        try {
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                return imei == null ? "" : imei;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Creates an empty {@link KeyStore}.
     */
    private static KeyStore createKeyStore(char[] password)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Calling load() initializes the key store and lets us set its password. We pass null for both the key store
            // datastream and password because we don't need to load the existing certificate store.
            keyStore.load(null, password);
            return keyStore;
        } catch (IOException e) {
            // This should not happen, because we're passing null as the datastream to load().
            throw new AssertionError(e);
        }
    }

    /**
     * Creates a {@link SSLContext} that trusts certificates in the given (X509-formatted) trusted certificates file.
     *
     * @param trustedCertificatesInputStream Stream to an X509-formatted trusted certificates file.
     */
    private static SSLContext createSslContext(InputStream trustedCertificatesInputStream)
            throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        // Generate certificates from trustedCertificatesInputStream.
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // generateCertificates reads every certificate in the stream, so a resource holding
        // several certificates yields several trust anchors.
        Collection<? extends Certificate> certificates =
                certificateFactory.generateCertificates(trustedCertificatesInputStream);
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        // Put the certificates a key store.
        char[] password = "214825242330908".toCharArray();
        KeyStore keyStore = createKeyStore(password);
        int index = 0;
        for (Certificate certificate : certificates) {
            // Aliases run "0", "1", "2" in input order; unique aliases keep one certificate from
            // replacing another in the store.
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, certificate);
        }

        // Use it to build an X509 trust manager.
        KeyManagerFactory keyManagerFactory = KeyManagerFactory
                .getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The store holds only the certificate entries added above, so these key managers share
        // its password but have no private key entries to offer.
        keyManagerFactory.init(keyStore, password);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // The platform factory is expected to return exactly one X509 trust manager; any other
        // result fails here instead of picking one.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers));
        }

        // Finally, create the SSL socket factory.
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(keyManagerFactory.getKeyManagers(), trustManagers, null);
        // Assigned only after init succeeds, so a failed build leaves the field as it was.
        trustManager = (X509TrustManager) trustManagers[0];
        return sslContext;
    }

    public static okhttp3.OkHttpClient getOkHttpClient(Context context) {
        try {
            // Lazy build: once a client exists, later calls return it without reading the
            // certificate resource again.
            if (AccessRequest.client == null) {
                InputStream publicKeyStream = openPublicKeyStream();
                try {
                    SSLContext sslContext = createSslContext(publicKeyStream);
                    SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                } catch (GeneralSecurityException e) {
                    throw new RuntimeException(e);
                } finally {
                    // Closes the resource stream whether the SSL setup succeeded or threw.
                    publicKeyStream.close();
                }

                // Three-minute read, write and connect timeouts, so a slow upload can stay pending
                // that long before its callback sees a timeout.
                AccessRequest.client = new okhttp3.OkHttpClient()
                        .newBuilder().readTimeout(3, TimeUnit.MINUTES)
                        .writeTimeout(3, TimeUnit.MINUTES)
                        .connectTimeout(3, TimeUnit.MINUTES)
                        .build();
            }
        } catch (Exception e) {
            // On failure the error is logged and reported, the client stays null and null is
            // returned; the caller's newCall then throws inside its own try, which becomes a
            // CommonError.
            e.printStackTrace();
            ExceptionReporter.reportException("AccessRequest getOkHttpClientInstance 异常:" + e.toString(), context);
        }
        return AccessRequest.client;
    }

    public static void uploadPicture(Context context, Bitmap bitmap, String token, String url, int requestCode, EventBus eventBus) {
        try {
            // Must precede getOkHttpClient, whose resource read uses this static field.
            AccessRequest.context = context;
            client = getOkHttpClient(context);

            Date now = new Date();
            // Millisecond local time gives names of "_time_" plus 17 digits plus ".jpg", distinct
            // unless two uploads start in the same millisecond.
            String time_stamp = "_time_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now);
            String pic_file_name = time_stamp + ".jpg";

            // Reads the running app's own package info for its version name; any exception from it
            // ends in the catch below.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;

            String phone_Model = android.os.Build.MODEL;
            String phone_Manufacturer = android.os.Build.MANUFACTURER;

            // The push registration id goes out in the DeviceId header, separate from the IMEI
            // header.
            String jpush_registration_id = JPushInterface.getRegistrationID(context);

            String IMEI = readImei(context);

            PrefsStore prefsStore = new PrefsStore(context, "SourceIp");
            // Stored source address for the IP header, read from the preference store named
            // SourceIp.
            String source_ip = prefsStore.getContent();

            // Form body with the token field and the bitmap's bytes as the file part, typed
            // image/jpg under the generated name.
            okhttp3.MultipartBody requestBody = new okhttp3.MultipartBody.Builder()
                    .setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("token", token)
                    .addFormDataPart("file", pic_file_name, okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpg"), BitmapUtils.bitmapToBytes(bitmap)))
                    .build();

            String uuid = AppUtil.getOrCreateUuid(context);
            String packageName = context.getPackageName();
            String netOperatorName = NetworkInfoUtils.getNetOperatorName(context);
            String netWorkState = NetworkInfoUtils.getNetWorkState(context);

            // Header set shared with the other request methods; Source and os are fixed values,
            // and Connection: close asks the server not to keep the connection open.
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .addHeader("Accept", "*/*")
                    .addHeader("PackageName", packageName)
                    .addHeader("Token", token)
                    .addHeader("UUID", uuid)
                    .addHeader("IP", source_ip)
                    .addHeader("IMEI", IMEI)
                    .addHeader("DeviceId", jpush_registration_id)
                    .addHeader("Version", versionName)
                    .addHeader("MobileModel", phone_Model)
                    .addHeader("os", "2")
                    .addHeader("NetOperatorName", netOperatorName)
                    .addHeader("NetWorkState", netWorkState)
                    .addHeader("Source", "11")
                    .addHeader("Connection", "close")
                    .addHeader("MobileManufacturer", phone_Manufacturer)
                    .url(url)
                    .post(requestBody)
                    .build();

            // Asynchronous: this returns at once and the response or network failure goes to the
            // callback, while only setup errors reach the catch below.
            client.newCall(request).enqueue(new EventBusCallbackExtra(requestCode, url, eventBus));
        } catch (Exception ex) {
            ex.printStackTrace();
            // Setup failures are delivered on the same bus as responses, tagged with requestCode
            // and url so subscribers can match them to their request.
            CommonError commonError = new CommonError<>();
            commonError.setCode(requestCode);
            commonError.setE(ex);
            commonError.setUri(url);
            eventBus.post(commonError);
        }
    }

    public static void uploadPictureWithSign(Context context, Bitmap bitmap, String token, String type, String url, int requestCode, EventBus eventBus) {
        try {
            // Set first: both getOkHttpClient and the signing call below read this static field.
            AccessRequest.context = context;
            client = getOkHttpClient(context);

            Date now = new Date();
            String time_stamp = "_time_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now);
            String pic_file_name = time_stamp + ".jpg";

            String jpush_registration_id = JPushInterface.getRegistrationID(context);

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;

            String phone_Model = android.os.Build.MODEL;
            String phone_Manufacturer = android.os.Build.MANUFACTURER;

            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // Starts empty and stays empty without READ_PHONE_STATE or when the lookup throws.
            String IMEI = "";

            try {
                if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                    IMEI = tm.getDeviceId();

            } catch (Exception ex) {
                ex.printStackTrace();
                IMEI = "";
            }

            PrefsStore prefsStore = new PrefsStore(context, "SourceIp");
            String source_ip = prefsStore.getContent();

            // One timestamp feeds both the signature and the time form field, so the two always
            // describe the same value.
            String timestamp = AppUtil.getTimestamp();
            // The signature covers token, type and timestamp, computed with the static context set
            // at the top of this method.
            String sign = AppUtil.signTimeType(AccessRequest.context, token, type, timestamp);

            LogUtil.logDebug("AccessRequest uploadPictureSign url=", url + ",type=" + type + ",time=" + timestamp);

            // Adds sign, type and time fields beside the token and image in the same multipart
            // form.
            okhttp3.MultipartBody requestBody = new okhttp3.MultipartBody.Builder()
                    .setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("token", token)
                    .addFormDataPart("sign", sign)
                    .addFormDataPart("type", type)
                    .addFormDataPart("time", timestamp)
                    .addFormDataPart("file", pic_file_name, okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpg"), BitmapUtils.bitmapToBytes(bitmap)))
                    .build();

            String packageName = context.getPackageName();
            String uuid = AppUtil.getOrCreateUuid(context);
            String netOperatorName = NetworkInfoUtils.getNetOperatorName(context);
            String netWorkState = NetworkInfoUtils.getNetWorkState(context);

            // Unlike the other request methods, no Source header is sent here.
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .addHeader("Accept", "*/*")
                    .addHeader("PackageName", packageName)
                    .addHeader("Token", token)
                    .addHeader("Version", versionName)
                    .addHeader("DeviceId", jpush_registration_id)
                    .addHeader("Connection", "close")
                    .addHeader("UUID", uuid)
                    .addHeader("MobileModel", phone_Model)
                    .addHeader("IP", source_ip)
                    .addHeader("IMEI", IMEI)
                    .addHeader("os", "2")
                    .addHeader("NetOperatorName", netOperatorName)
                    .addHeader("NetWorkState", netWorkState)
                    .addHeader("MobileManufacturer", phone_Manufacturer)
                    .addHeader("Connection", "close")
                    .url(url)
                    .post(requestBody)
                    .build();

            // Responses go to a different callback class than the one uploadPicture uses.
            client.newCall(request).enqueue(new EventBusCallbackAlt(requestCode, url, eventBus));
        } catch (Exception ex) {
            ex.printStackTrace();
            CommonError commonError = new CommonError<>();
            commonError.setCode(requestCode);
            commonError.setE(ex);
            commonError.setUri(url);
            eventBus.post(commonError);
        }
    }

    public static void doGet(Context context, String url, String token,
                             int requestCode, EventBus eventBus) {
        try {
            LogUtil.logDebug("AccessRequest getMethod url=", url);

            AccessRequest.context = context;
            client = getOkHttpClient(context);

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;

            String phone_Model = android.os.Build.MODEL;
            String phone_Manufacturer = android.os.Build.MANUFACTURER;

            String jpush_registration_id = JPushInterface.getRegistrationID(context);

            String IMEI = readImei(context);

            PrefsStore prefsStore = new PrefsStore(context, "SourceIp");
            String source_ip = prefsStore.getContent();

            String uuid = AppUtil.getOrCreateUuid(context);
            String packageName = context.getPackageName();
            String netOperatorName = NetworkInfoUtils.getNetOperatorName(context);
            String netWorkState = NetworkInfoUtils.getNetWorkState(context);

            // Headers added after get() still go out with the request, since the builder collects
            // them all before build().
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .addHeader("Accept", "*/*")
                    .addHeader("NetOperatorName", netOperatorName)
                    .addHeader("NetWorkState", netWorkState)
                    .addHeader("PackageName", packageName)
                    .addHeader("UUID", uuid)
                    .addHeader("IP", source_ip)
                    .addHeader("Token", token)
                    .addHeader("IMEI", IMEI)
                    .addHeader("DeviceId", jpush_registration_id)
                    .addHeader("MobileModel", phone_Model)
                    .addHeader("MobileManufacturer", phone_Manufacturer)
                    .addHeader("Source", "11")
                    .addHeader("os", "2")
                    .url(url)
                    .get()
                    .addHeader("Version", versionName)
                    .addHeader("Connection", "close")
                    .build();

            // Enqueued asynchronously like the uploads; results arrive through the callback.
            client.newCall(request).enqueue(new EventBusCallback(requestCode, url, eventBus));

        } catch (Exception ex) {
            ex.printStackTrace();
            CommonError commonError = new CommonError<>();
            commonError.setCode(requestCode);
            commonError.setE(ex);
            commonError.setUri(url);
            eventBus.post(commonError);
            // Unlike the uploads, setup failures here are also sent to ExceptionReporter.
            ExceptionReporter.reportException("AccessRequest doGet2 uri=" + url + ",异常:" + ex.toString(), AccessRequest.context);
        }
    }

    public static void doPost(Context context, String url, Map<String, String> params,
                              String token, int requestCode, EventBus eventBus) {
        try {
            AccessRequest.context = context;

            client = getOkHttpClient(context);

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;

            String IMEI = readImei(context);

            // Logs the url, every form parameter and the app version at debug level.
            LogUtil.logDebug("AccessRequest getPost url=", url + ",jsonContent=" + String.valueOf(params) + ",versionName=" + versionName);

            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder()
                    .setType(okhttp3.MultipartBody.FORM);

            // Keys and values pass through String.valueOf, so a null value is sent as text:
            // {a=null} becomes field a with value "null".
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet())
                    builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }

            PrefsStore prefsStore = new PrefsStore(context, "SourceIp");
            String source_ip = prefsStore.getContent();

            // A null or empty map leaves the form with no parts, and OkHttp's build() then throws
            // IllegalStateException, which the catch turns into a CommonError.
            okhttp3.MultipartBody requestBody = builder.build();

            String phone_Model = android.os.Build.MODEL;
            String phone_Manufacturer = android.os.Build.MANUFACTURER;

            String jpush_registration_id = JPushInterface.getRegistrationID(context);

            String uuid = AppUtil.getOrCreateUuid(context);
            String packageName = context.getPackageName();
            String netOperatorName = NetworkInfoUtils.getNetOperatorName(context);
            String netWorkState = NetworkInfoUtils.getNetWorkState(context);

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .addHeader("Accept", "*/*")
                    .addHeader("PackageName", packageName)
                    .addHeader("UUID", uuid)
                    .addHeader("IP", source_ip)
                    .addHeader("NetOperatorName", netOperatorName)
                    .addHeader("NetWorkState", netWorkState)
                    .addHeader("Token", token)
                    .addHeader("IMEI", IMEI)
                    .addHeader("DeviceId", jpush_registration_id)
                    .addHeader("MobileModel", phone_Model)
                    .addHeader("MobileManufacturer", phone_Manufacturer)
                    .addHeader("Source", "11")
                    .addHeader("Connection", "close")
                    .addHeader("os", "2")
                    .url(url)
                    .addHeader("Version", versionName)
                    .post(requestBody)
                    .build();

            // Concurrent doPost calls share the one client; each still sets the static context
            // before using it.
            client.newCall(request).enqueue(new EventBusCallbackDup(requestCode, url, eventBus));
        } catch (Exception ex) {
            ex.printStackTrace();
            CommonError commonError = new CommonError<>();
            commonError.setCode(requestCode);
            commonError.setE(ex);
            commonError.setUri(url);
            eventBus.post(commonError);
            ExceptionReporter.reportException("AccessRequest doPost uri=" + url + ",异常:" + ex.toString(), AccessRequest.context);
        }
    }
}
