/*
 * Receives the outcome of each asynchronous log post. Both methods are empty, so neither success
 * nor failure changes anything in the app.
 */
package com.braratia.cn.Controller;

import com.aliyun.sls.android.sdk.LogException;

final class LogUploadCallback
        implements com.aliyun.sls.android.sdk.core.callback.CompletedCallback<com.aliyun.sls.android.sdk.request.PostLogRequest, com.aliyun.sls.android.sdk.result.PostLogResult> {
    @Override
    public void onFailure(com.aliyun.sls.android.sdk.request.PostLogRequest request, LogException exception) { }

    @Override
    public void onSuccess(com.aliyun.sls.android.sdk.request.PostLogRequest request, com.aliyun.sls.android.sdk.result.PostLogResult result) { }
}
