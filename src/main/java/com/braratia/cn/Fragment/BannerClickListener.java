/*
 * Opens the page of a tapped banner in AddValueActivity with the page shown.
 */
package com.braratia.cn.Fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.braratia.cn.Activity.AddValueActivity;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Model.Banners;
import com.braratia.cn.View.RecyclerViewBanner;

import java.util.ArrayList;

/** Opens a tapped Me tab banner's page (its cover); a banner without one does nothing. */
class BannerClickListener implements RecyclerViewBanner.OnRvBannerClickListener {
    final Fragment fragment;
    final ArrayList list;

    BannerClickListener(Fragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onRvBannerClick(int position, String photo) {
        // position indexes the same list the banner displays; an element that is not a Banners
        // throws ClassCastException.
        String cover = ((Banners) this.list.get(position)).getCover();
        // A banner with an empty cover ignores the tap.
        if (!AppUtil.isEmpty(cover)) {
            Intent intent = new Intent(this.fragment.getActivity(), AddValueActivity.class);
            intent.putExtra("Url", cover);
            intent.putExtra("isShow", true);
            this.fragment.startActivity(intent);
        }
    }
}
