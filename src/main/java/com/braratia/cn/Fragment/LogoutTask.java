package com.braratia.cn.Fragment;

import java.util.Map;

/** /api/user/logout for Mine2Fragment, answered under code 0. */
class LogoutTask extends Mine2RequestTask {
    LogoutTask(Mine2Fragment fragment, String url, Map params, String tag) {
        super(fragment, url, params, tag, 0);
    }
}
