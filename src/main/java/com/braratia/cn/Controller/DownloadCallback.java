/*
 * Bridges DownloadManager's listener callbacks into the Rx subscriber created by
 * DownloadOnSubscribe. Progress goes to the shared progress bar; success dismisses the dialog and
 * emits the file; failure forwards the error and re-enables the update button.
 */
package com.braratia.cn.Controller;

import java.io.File;

import rx.Subscriber;

class DownloadCallback implements DownloadManager.DownloadListener {
    final Subscriber subscriber;
    final DownloadOnSubscribe parent;

    DownloadCallback(DownloadOnSubscribe downloadOnSubscribe, Subscriber subscriber) {
        this.parent = downloadOnSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    public void onProgress(int i) {
        // The progress bar may be null, so the update is skipped in that case.
        if (this.parent.progressBar != null) {
            this.parent.progressBar.setProgress(i);
        }
    }

    @Override
    public void onSuccess(File file) {
        if (this.parent.dialog != null && this.parent.dialog.isShowing()) {
            this.parent.dialog.dismiss();
        }
        // Only onNext is called and never onCompleted, so on success the clickable flag is reset
        // by ApkInstallSubscriber.onNext.
        this.subscriber.onNext(file);
    }

    @Override
    public void onError(Throwable th) {
        this.subscriber.onError(th);
        this.parent.manager.clickable = true;
    }
}
