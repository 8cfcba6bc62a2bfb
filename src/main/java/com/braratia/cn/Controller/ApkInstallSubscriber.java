/*
 * Receives the downloaded update file on the main thread and hands it to the system package
 * installer, then finishes the app's activities once the installer has been started. On API 24 and
 * above the file is passed as a FileProvider content URI with a read grant. On API 26 and above
 * the installer is not started if the app may not request installs; the user is sent to the
 * unknown-sources settings instead. The manager's clickable flag is set back to true on
 * completion, on error and after onNext, so the update button works again.
 */
package com.braratia.cn.Controller;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.FileProvider;

import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.R;

import java.io.File;

import rx.Subscriber;

class ApkInstallSubscriber extends Subscriber<File> {
    final Dialog dialog;
    final UpdateManager manager;

    ApkInstallSubscriber(UpdateManager updateManager, Dialog dialog) {
        this.manager = updateManager;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted() {
        this.manager.clickable = true;
    }

    @Override
    public void onError(Throwable error) {
        LogUtil.logDebug("UpdateManager 异常:", error.getMessage());
        LogUtil.showToast(this.manager.context, this.manager.context.getString(R.string.show_update_on_error) + error.getMessage());
        Process.killProcess(Process.myPid());
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.manager.clickable = true;
    }

    @Override
    public void onNext(File file) {
        boolean canInstall = true;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        // From API 24 the installer gets a content URI from the FileProvider authority, plus a
        // temporary read grant, instead of a raw file path.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(this.manager.context.getApplicationContext(), "com.braratia.cn.Controller.GenericFileProvider", file);
            if (Build.VERSION.SDK_INT >= 26 && !this.manager.context.getPackageManager().canRequestPackageInstalls()) {
                canInstall = false;
                LogUtil.showToast(this.manager.context, R.string.unknown_app);
                this.manager.openUnknownSourcesSettings();
            }
            if (canInstall) {
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                this.manager.context.startActivity(intent);
                // The cast below requires manager.context to be a MainActivity; any other Context
                // makes it throw ClassCastException after the installer has already been launched.
                ClientApplication.finishActivities();
                ((MainActivity) this.manager.context).finish();
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            this.manager.context.startActivity(intent);
            ClientApplication.finishActivities();
            ((MainActivity) this.manager.context).finish();
        }
        this.manager.clickable = true;
    }
}
