/*
 * Opens the cover link of a tapped gold-coin banner in AddValueActivity, reading the banner from
 * the list given at construction.
 */
package com.braratia.cn.Fragment;

import android.content.Intent;

import com.braratia.cn.Activity.AddValueActivity;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Model.Banners;
import com.braratia.cn.View.RecyclerViewBanner;

import java.util.ArrayList;

class GoldCoinBannerClickListener implements RecyclerViewBanner.OnRvBannerClickListener {
    final GoldCoinFragment fragment;
    final ArrayList list;

    GoldCoinBannerClickListener(GoldCoinFragment fragment, ArrayList arrayList) {
        this.fragment = fragment;
        // Raw list; each element is cast to Banners on click, so it must hold only Banners at
        // every position the banner reports.
        this.list = arrayList;
    }

    @Override
    public void onRvBannerClick(int i, String photo) {
        // The banner hands over its position already wrapped into the list.
        String cover = ((Banners) this.list.get(i)).getCover();
        // An empty cover makes the tap do nothing; otherwise the link goes out under "Url" with
        // "isShow" set to true.
        if (!AppUtil.isEmpty(cover)) {
            Intent intent = new Intent(this.fragment.context, AddValueActivity.class);
            intent.putExtra("Url", cover);
            intent.putExtra("isShow", true);
            this.fragment.startActivity(intent);
        }
    }
}
