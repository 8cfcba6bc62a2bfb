package com.braratia.cn.Fragment;

import android.content.Intent;

import com.braratia.cn.Activity.AddValueActivity;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Model.Banners;
import com.braratia.cn.View.RecyclerViewBanner;

import java.util.ArrayList;

class GoldCoinBannerClickListener implements RecyclerViewBanner.OnBannerClickListener {
    final GoldCoinFragment fragment;
    final ArrayList list;

    GoldCoinBannerClickListener(GoldCoinFragment fragment, ArrayList arrayList) {
        this.fragment = fragment;
        this.list = arrayList;
    }

    @Override
    public void onBannerClick(int i) {
        // Here i indexes the list directly, without wrapping, so it must already be in range.
        String cover = ((Banners) this.list.get(i)).getCover();
        // Banners whose cover is empty by AppUtil.isEmpty do nothing on click. Otherwise the cover
        // is passed as the "Url" extra with isShow set to true.
        if (!AppUtil.isEmpty(cover)) {
            Intent intent = new Intent(this.fragment.context, AddValueActivity.class);
            intent.putExtra("Url", cover);
            intent.putExtra("isShow", true);
            this.fragment.startActivity(intent);
        }
    }
}
