/*
 * Handles the download button in the update dialog, using the manager's clickable flag as a gate
 * so that clicks are ignored while a download runs. For type "1" the APK is downloaded inside the
 * app once storage permissions are granted and, on API 26 and above, install permission is
 * allowed. For type "2" the store page opens instead. Any other type does nothing.
 */
package com.braratia.cn.Controller;

import android.app.Dialog;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ProgressBar;

import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.R;

class UpdateClickListener implements View.OnClickListener {
    final Dialog dialog;
    final ProgressBar progressBar;
    final UpdateManager manager;

    UpdateClickListener(UpdateManager updateManager, ProgressBar progressBar, Dialog dialog) {
        this.manager = updateManager;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        boolean hasStoragePermission = true;
        if (this.manager.clickable) {
            try {
                if ("1".equals(this.manager.type)) {
                    if (AppUtil.hasPermission(this.manager.context, "android.permission.WRITE_EXTERNAL_STORAGE") && AppUtil.hasPermission(this.manager.context, "android.permission.READ_EXTERNAL_STORAGE")) {
                        hasStoragePermission = true;
                    } else {
                        hasStoragePermission = false;
                    }
                    if (hasStoragePermission) {
                        // On API 26 and above, a missing install permission sends the user to
                        // settings without starting the download.
                        if (Build.VERSION.SDK_INT >= 26) {
                            if (!this.manager.context.getPackageManager().canRequestPackageInstalls()) {
                                LogUtil.showToast(this.manager.context, R.string.unknown_app);
                                this.manager.openUnknownSourcesSettings();
                            } else {
                                // clickable is cleared before the download starts so repeated taps
                                // cannot start a second one; DownloadCallback or
                                // ApkInstallSubscriber set it back.
                                this.manager.clickable = false;
                                this.progressBar.setVisibility(View.VISIBLE);
                                this.manager.downloadApk(this.dialog, this.progressBar);
                            }
                        } else {
                            this.manager.clickable = false;
                            this.progressBar.setVisibility(View.VISIBLE);
                            this.manager.downloadApk(this.dialog, this.progressBar);
                        }
                    } else {
                        LogUtil.showToast(this.manager.context, R.string.unknown_app);
                        // Requests AppConfig.permissions with request code 120; the context must
                        // be a MainActivity for this cast.
                        ActivityCompat.requestPermissions((MainActivity) this.manager.context, AppConfig.permissions, 120);
                    }
                } else if ("2".equals(this.manager.type)) {
                    // Type "2" opens the store listing without changing clickable.
                    this.manager.openGooglePlay();
                }
            } catch (Exception e) {
                // Exceptions are logged and reported here instead of reaching the click
                // dispatcher.
                LogUtil.logDebug("UpdateManager createUpdateDialog 异常:", e.toString());
                ExceptionReporter.reportException("UpdateManager createUpdateDialog 异常:" + e.toString(), this.manager.context);
            }
        }
    }
}
