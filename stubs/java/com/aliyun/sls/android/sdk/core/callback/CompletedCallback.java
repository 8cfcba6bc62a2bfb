package com.aliyun.sls.android.sdk.core.callback;

import com.aliyun.sls.android.sdk.LogException;

/* Stand-in for the Aliyun log service (SLS) Android client, which no registry serves; the log
 * service itself can't be had here. Only the members the app calls. */
public interface CompletedCallback<T1, T2> {
    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, LogException exception);
}
