package com.braratia.cn.Fragment;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratia.cn.View.RecyclerViewBanner;

import java.util.ArrayList;

class GoldCoinBannerImageListener implements RecyclerViewBanner.OnSwitchRvBannerListener {
    final GoldCoinFragment fragment;
    final ArrayList list;

    GoldCoinBannerImageListener(GoldCoinFragment fragment, ArrayList arrayList) {
        this.fragment = fragment;
        this.list = arrayList;
    }

    @Override
    public void onSwitchImage(ImageView imageView, String imagePath) {
        // The banner hands over the link of the banner at its position, wrapped into the list.
        // Memory and disk caching are both off, so each bind loads the link again.
        Glide.with(imageView.getContext()).load(imagePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(0).dontAnimate().into(imageView);
    }
}
