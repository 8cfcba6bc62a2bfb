/*
 * Handles banner taps: the clicked position is looked up in the shared banner list, the entry is
 * cast to Banners, and its link is logged; nothing else happens here.
 */
package com.braratia.cn.Activity;

import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Model.Banners;
import com.braratia.cn.View.RecyclerViewBanner;

import java.util.ArrayList;

class TreasureDetailBannerClickListener implements RecyclerViewBanner.OnRvBannerClickListener {

    final TreasureDetailActivity activity;

    final ArrayList banners;

    TreasureDetailBannerClickListener(TreasureDetailActivity activity, ArrayList banners) {
        this.activity = activity;
        this.banners = banners;
    }

    /**
     * Every list entry must be a Banners and i must be in range, or the cast or get throws.
     */
    @Override
    public void onRvBannerClick(int i, String photo) {
        // The banner hands over its position already wrapped into the list.
        LogUtil.logDebug("轮播图片点击：",((Banners)banners.get(i)).getLink());
    }
}
