/*
 * Runnable whose run method calls refreshContent on the article activity's articalContent view.
 */
package com.braratia.cn.Activity;

class ArticalDetailContentRunnable implements Runnable {

    final ArticalDetailActivity activity;

    ArticalDetailContentRunnable(ArticalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.articalContent.refreshContent();
    }
}
