package com.aliyun.sls.android.sdk.model;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the Aliyun log service (SLS) Android client, which no registry serves; the log
 * service itself can't be had here. Only the members the app calls. */
public class LogGroup {
    public final String source;
    public final List<Log> logs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }
}
