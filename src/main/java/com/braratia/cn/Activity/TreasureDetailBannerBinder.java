package com.braratia.cn.Activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratia.cn.Model.Banners;
import com.braratia.cn.View.RecyclerViewBanner;

import java.util.ArrayList;

class TreasureDetailBannerBinder implements RecyclerViewBanner.OnBannerBindListener {

    final TreasureDetailActivity activity;

    final ArrayList banners;

    TreasureDetailBannerBinder(TreasureDetailActivity activity, ArrayList banners) {
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public void onBind(int i, ImageView imageView) {
        // The modulo lets the banner ask for positions past the list end. For example, position 7
        // with 3 banners shows banner 1. An empty list throws.
        Glide.with(imageView.getContext())
                .load(((Banners)banners.get(i%banners.size())).getLink())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .a(0)
                .d()
                .into(imageView);
    }
}
