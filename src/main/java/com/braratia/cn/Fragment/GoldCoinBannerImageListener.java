package com.braratia.cn.Fragment;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratia.cn.Model.Banners;
import com.braratia.cn.View.RecyclerViewBanner;

import java.util.ArrayList;

class GoldCoinBannerImageListener implements RecyclerViewBanner.OnBannerBindListener {
    final GoldCoinFragment fragment;
    final ArrayList list;

    GoldCoinBannerImageListener(GoldCoinFragment fragment, ArrayList arrayList) {
        this.fragment = fragment;
        this.list = arrayList;
    }

    @Override
    public void onBind(int i, ImageView imageView) {
        // i is taken modulo the list size, so positions past the end wrap around, e.g. i=7 with 3
        // banners binds banner 1. An empty list makes the modulo throw ArithmeticException.
        ArrayList arrayList = this.list;
        // Memory and disk caching are both off, so each bind loads the link again.
        Glide.with(imageView.getContext()).load(((Banners) arrayList.get(i % arrayList.size())).getLink()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).a((int) 0).d().into(imageView);
    }
}
