package com.aliyun.sls.android.sdk.result;

/* Stand-in for the Aliyun log service (SLS) Android client, which no registry serves; the log
 * service itself can't be had here. Only the members the app calls. */
public class PostLogResult {
}
