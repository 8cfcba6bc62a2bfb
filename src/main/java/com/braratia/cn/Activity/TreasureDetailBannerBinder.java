/*
 * Binds each banner slide's image. RecyclerViewBanner calls onSwitchImage with the slide's
 * ImageView and image path, and Glide loads that path into the view using the view's own context.
 */
package com.braratia.cn.Activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratia.cn.View.RecyclerViewBanner;

import java.util.ArrayList;

class TreasureDetailBannerBinder implements RecyclerViewBanner.OnSwitchRvBannerListener {

    final TreasureDetailActivity activity;

    final ArrayList banners;

    TreasureDetailBannerBinder(TreasureDetailActivity activity, ArrayList banners) {
        this.activity = activity;
        this.banners = banners;
    }

    /**
     * The disk cache is off but the memory cache stays on, so an evicted image is fetched again.
     * placeholder(0) shows nothing while loading, and dontAnimate displays the image without a
     * fade.
     */
    @Override
    public void onSwitchImage(ImageView imageView, String imagePath) {
        // The banner hands over the link of the banner at its position, wrapped into the list.
        Glide.with(imageView.getContext())
                .load(imagePath)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(0)
                .dontAnimate()
                .into(imageView);
    }
}
