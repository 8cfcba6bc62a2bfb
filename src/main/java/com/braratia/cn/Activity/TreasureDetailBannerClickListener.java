package com.braratia.cn.Activity;

import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Model.Banners;
import com.braratia.cn.View.RecyclerViewBanner;

import java.util.ArrayList;

class TreasureDetailBannerClickListener implements RecyclerViewBanner.OnBannerClickListener {

    final TreasureDetailActivity activity;

    final ArrayList banners;

    TreasureDetailBannerClickListener(TreasureDetailActivity activity, ArrayList banners) {
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public void onBannerClick(int i) {
        // No modulo is applied here, unlike binding, so i must already be below banners.size().
        LogUtil.logDebug("轮播图片点击：",((Banners)banners.get(i)).getLink());
    }
}
