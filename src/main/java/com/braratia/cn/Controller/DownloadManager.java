/*
 * Downloads an APK from one url into the app's files directory, reports percentage progress, and
 * accepts the file only if it carries the same signing certificates as the installed app. start()
 * chooses the target path and calls downloadFile on the calling thread, which blocks until the
 * transfer and check finish. Every outcome goes to the listener: onSuccess with the file, or
 * onError with an IllegalAccessException whose message is refused, whatever the cause; thrown
 * exceptions are also sent to ExceptionReporter.
 */
package com.braratia.cn.Controller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class DownloadManager {
    private final Context context;
    private final String url;
    private DownloadListener listener;

    public DownloadManager(Context context, String url, DownloadListener l) {
        // Listener and url are required; context isn't checked, though startDownload and the
        // signature check depend on it.
        if (l == null || TextUtils.isEmpty(url))
            throw new IllegalArgumentException("url and l can't be null");
        listener = l;
        this.url = url;
        this.context = context;
    }

    private void downloadFile(String url, File file, long alreadyDownloadLength) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect step has a five-second limit; reads use the connection's default
            // timeout.
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            inputStream = connection.getInputStream();
            inputStream.skip(alreadyDownloadLength);
            // getContentLength gives -1 when the server declares no length, and then no progress
            // is reported.
            long total = connection.getContentLength();
            if (connection.getResponseCode() == 200) {
                // FileOutputStream truncates, so a file left from an earlier download is
                // overwritten from byte zero.
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                long readLength = 0;
                int len;
                byte[] buf = new byte[1024*8];
                while ((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                    readLength += len;
                    if (listener != null && total > 0) {
                        // Example: 3000 of 8000 bytes gives 100*3000/8000 = 37 by long division,
                        // plus 0.5 gives 37.5, cast to 37.
                        int progress = (int) (100L * readLength / total + 0.5f);
                        listener.onProgress(progress);
                    }
                }
                // Closed before the signature check so the package manager reads a complete file;
                // the finally block closes the streams again, which has no further effect.
                outputStream.close();
                inputStream.close();
                // A file signed differently, or one that isn't a readable APK, is deleted and
                // reported as an error instead of success.
                if (!hasSameSignatureAsApp(file)) {
                    file.delete();
                    if (listener != null) {
                        listener.onError(new IllegalAccessException("refused"));
                    }
                    return;
                }
                if (listener != null) {
                    listener.onSuccess(file);
                }
            } else {
                // Any status other than 200, including 206, counts as a failure.
                if (listener != null) {
                    listener.onError(new IllegalAccessException("refused"));
                }
            }
        } catch (Exception ex) {
            if (listener != null) {
                listener.onError(new IllegalAccessException("refused"));
            }

            ExceptionReporter.reportException("DownLoadManager startDownload 异常:"+ex.toString(),context);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    public void start() {
        startDownload(context, url);
    }

    /**
     * True only if the archive parses as a package, has at least one signature, and its signature
     * array equals the installed app's element by element in the same order; any exception yields
     * false.
     */
    private boolean hasSameSignatureAsApp(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && own.signatures != null && Arrays.equals(archive.signatures, own.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    public interface DownloadListener {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Throwable error);
    }

    public void startDownload(Context context, String url) {
        File file = null;
        File externalDir = null;
        // External app-specific storage is used when mounted, else the internal files directory;
        // both paths end in sulu.apk.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            externalDir = context.getExternalFilesDir(null);
        }
        if (externalDir != null) {
            file = new File(externalDir, "sulu.apk");
        } else {
            file = new File(context.getFilesDir(), "sulu.apk");
        }

        if (!file.exists()) {
            // Creates the parent directory by stripping the file name from the path; mkdirs does
            // nothing if it already exists.
            new File(file.getAbsolutePath().replace("/sulu.apk", "")).mkdirs();
        }

        // Starts at offset 0, so the skip in downloadFile skips nothing and every download starts
        // over.
        downloadFile(url, file, 0);
    }
}
