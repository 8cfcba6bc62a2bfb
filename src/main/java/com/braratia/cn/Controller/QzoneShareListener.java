/*
 * Receives the result of a Qzone share started by QzoneShareTask and only logs it through LogUtil,
 * so nothing is shown to the user. All three outcomes use the same log tag.
 */
package com.braratia.cn.Controller;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneShareListener implements IUiListener {
    final QzoneShareTask parent;

    QzoneShareListener(QzoneShareTask qzoneShareTask) {
        this.parent = qzoneShareTask;
    }

    @Override
    public void onCancel() {
        LogUtil.logDebug("QQ Zone Share onComplete", "");
    }

    @Override
    public void onError(UiError uiError) {
        LogUtil.logDebug("QQ Zone Share onComplete", uiError.errorMessage.toString());
    }

    @Override
    public void onComplete(Object obj) {
        LogUtil.logDebug("QQ Zone Share onComplete", obj.toString());
    }
}
