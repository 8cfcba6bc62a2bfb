package com.braratia.cn.Controller;

import android.app.Dialog;
import android.widget.ProgressBar;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class DownloadOnSubscribe implements Observable.OnSubscribe<File> {
    final Dialog dialog;
    final UpdateManager manager;
    final ProgressBar progressBar;

    DownloadOnSubscribe(UpdateManager updateManager, ProgressBar progressBar, Dialog dialog) {
        this.manager = updateManager;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public void call(Subscriber<? super File> subscriber) {
        // Each subscription starts a new DownloadManager for the manager's downloadUrl. The
        // DownloadCallback reads this object's dialog, progress bar and manager. Because
        // UpdateManager subscribes on the io scheduler, this runs off the main thread.
        new DownloadManager(this.manager.context, this.manager.downloadUrl, new DownloadCallback(this, subscriber)).start();
    }
}
