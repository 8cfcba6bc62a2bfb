package com.braratia.cn.Fragment;

import java.util.Map;

/** /api/user/info for Mine2Fragment, answered under code 2. */
class UserInfoTask extends Mine2RequestTask {
    UserInfoTask(Mine2Fragment fragment, String url, Map params, String tag) {
        super(fragment, url, params, tag, 2);
    }
}
