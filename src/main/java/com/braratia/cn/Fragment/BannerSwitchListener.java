/*
 * Loads a banner image into its view whenever the banner moves to it.
 */
package com.braratia.cn.Fragment;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braratia.cn.View.RecyclerViewBanner;

import java.util.ArrayList;

/** Loads a Me tab banner's picture when the banner switches to it. */
class BannerSwitchListener implements RecyclerViewBanner.OnSwitchRvBannerListener {
    final Fragment fragment;
    final ArrayList list;

    BannerSwitchListener(Fragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onSwitchImage(ImageView imageView, String imagePath) {
        // Glide is tied to the image view's context, and imagePath is the path the banner passes
        // for that slot.
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }
}
