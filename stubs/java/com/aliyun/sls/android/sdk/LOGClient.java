package com.aliyun.sls.android.sdk;

import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/* Stand-in for the Aliyun log service (SLS) Android client, which no registry serves; the log
 * service itself can't be had here. A posted log group is kept in POSTED (and printed when
 * SLSLog is on), where a run can read it, and the callback answers success. */
public class LOGClient {
    public static final List<PostLogRequest> POSTED = new CopyOnWriteArrayList<>();
    private final String endpoint;

    public LOGClient(String endpoint, PlainTextAKSKCredentialProvider provider, ClientConfiguration conf) {
        this.endpoint = endpoint;
    }

    public void asyncPostLog(PostLogRequest request, CompletedCallback<PostLogRequest, PostLogResult> callback)
            throws LogException {
        if (request.mLogGroup == null) {
            throw new LogException("no log group");
        }
        POSTED.add(request);
        if (SLSLog.enabled) {
            System.out.println("SLS " + endpoint + "/" + request.mProject + "/" + request.mLogStoreName + ": "
                    + request.mLogGroup.logs);
        }
        callback.onSuccess(request, new PostLogResult());
    }
}
