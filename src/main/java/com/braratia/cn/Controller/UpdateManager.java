/*
 * Shows a non-cancellable update dialog with release notes and runs the download-and-install flow.
 * UpdateClickListener decides what happens on click, and downloadApk chains DownloadOnSubscribe on
 * the io scheduler into ApkInstallSubscriber on the main thread. The package-private fields
 * clickable, context, downloadUrl and type are shared state that those classes read and write.
 */
package com.braratia.cn.Controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braratia.cn.Model.Version;
import com.braratia.cn.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateManager {
    /**
     * True while no download is running; cleared when one starts and set back after an error or an
     * install attempt.
     */
    boolean clickable = true;
    Context context = null;
    String downloadUrl = null;
    private String content = null;
    private EventBus eventBus;
    String type;
    private Version version;

    public UpdateManager(Context context, Version version, EventBus eventBus) {
        this.context = context;
        this.downloadUrl = version.getUrl();
        this.content = version.getContent();
        this.type = version.getType();
        this.version = version;
        this.eventBus = eventBus;
    }

    /**
     * This constructor leaves version and eventBus null.
     */
    public UpdateManager(Context context, String downloadUrl, String content, String type) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.content = content;
        this.type = type;
    }

    void downloadApk(Dialog dialog, ProgressBar progressBar) {
        // subscribeOn(io) moves the download start off the UI thread; observeOn(mainThread)
        // delivers the file or the error where dialogs, toasts and startActivity may be used.
        Observable.create(new DownloadOnSubscribe(this, progressBar, dialog)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApkInstallSubscriber(this, dialog));
    }

    private void showUpdateDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        Dialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_dialog_update);
        view.findViewById(R.id.btn_dialog_update_download).setOnClickListener(new UpdateClickListener(this, progressBar, dialog));
        // Each two-character sequence of a backslash followed by n in the notes is turned into a
        // real line break.
        String notes = this.content.replace("\\n", "\n");
        TextView textView = (TextView) view.findViewById(R.id.tv_update_notes);
        textView.setText(notes);
        // Back and outside touches cannot close the dialog, so only code closes it, as
        // DownloadCallback does after a successful download.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    final void openUnknownSourcesSettings() {
        // Opens the system screen where the user allows this app to install unknown apps; NEW_TASK
        // lets startActivity work from a non-Activity context.
        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    final void openGooglePlay() {
        // The store listing URL is built from the fixed package id, not from the running context's
        // package name.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.braratia.cn");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    public void show() {
        showUpdateDialog();
    }
}
