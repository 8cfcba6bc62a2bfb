package com.aliyun.sls.android.sdk.utils;

import android.os.Handler;
import android.os.Message;

import java.net.InetAddress;

/* Stand-in for the Aliyun log SDK's IPService (the SDK is not served by any registry). The
 * outside address service can't be had here, so it answers with this machine's own address, as
 * message 1530101 on the caller's handler. */
public class IPService {
    private static final IPService INSTANCE = new IPService();

    public static IPService getInstance() {
        return INSTANCE;
    }

    public void asyncGetIp(String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message message = handler.obtainMessage(1530101, InetAddress.getLocalHost().getHostAddress());
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
