package com.braratia.cn.Controller;

class QqShareListener implements com.tencent.tauth.b {
    final ShareRunnable shareRunnable;

    QqShareListener(ShareRunnable shareRunnable) {
        this.shareRunnable = shareRunnable;
    }

    @Override
    public void a(Object response) {
        LogUtil.logDebug("QQ Share onComplete", response.toString());
    }

    @Override
    public void a() {
        LogUtil.logDebug("QQ Share onComplete", "");
    }

    @Override
    public void a(com.tencent.tauth.d uiError) {
        LogUtil.logDebug("QQ Share onComplete", uiError.b.toString());
    }
}
