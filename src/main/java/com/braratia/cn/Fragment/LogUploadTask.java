package com.braratia.cn.Fragment;

import java.util.Map;

/** /api/user/log for Mine2Fragment, answered under code 4. */
class LogUploadTask extends Mine2RequestTask {
    LogUploadTask(Mine2Fragment fragment, String url, Map params, String tag) {
        super(fragment, url, params, tag, 4);
    }
}
