/*
 * Receives the result of a QQ share started by ShareRunnable and only logs it at debug level,
 * under the same tag for completion, cancel and error.
 */
package com.braratia.cn.Controller;

class QqShareListener implements com.tencent.tauth.IUiListener {
    final ShareRunnable shareRunnable;

    QqShareListener(ShareRunnable shareRunnable) {
        this.shareRunnable = shareRunnable;
    }

    @Override
    public void onComplete(Object response) {
        LogUtil.logDebug("QQ Share onComplete", response.toString());
    }

    @Override
    public void onCancel() {
        LogUtil.logDebug("QQ Share onComplete", "");
    }

    @Override
    public void onError(com.tencent.tauth.UiError uiError) {
        LogUtil.logDebug("QQ Share onComplete", uiError.errorMessage.toString());
    }
}
