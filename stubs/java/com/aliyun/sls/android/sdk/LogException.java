package com.aliyun.sls.android.sdk;

/* Stand-in for the Aliyun log service (SLS) Android client, which no registry serves; the log
 * service itself can't be had here. Only the members the app calls. */
public class LogException extends Exception {
    public LogException(String message) {
        super(message);
    }
}
