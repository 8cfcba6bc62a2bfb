package com.braratia.cn.Controller;

import com.aliyun.sls.android.sdk.LogException;

/**
 * Both methods are empty, so upload success and failure are dropped with no retry.
 */
final class LogUploadCallback
        implements com.aliyun.sls.android.sdk.core.b.a<com.aliyun.sls.android.sdk.b.a, com.aliyun.sls.android.sdk.c.a> {
    @Override
    public void a(com.aliyun.sls.android.sdk.b.a request, LogException exception) { }

    @Override
    public void a(com.aliyun.sls.android.sdk.b.a request, com.aliyun.sls.android.sdk.c.a result) { }
}
