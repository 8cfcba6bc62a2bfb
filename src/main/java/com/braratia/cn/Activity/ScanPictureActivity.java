/*
 * Full-screen image viewer chosen by the "Type" extra. Types 0 and 1 show one zoomable PhotoView
 * loaded from the "Url" extra and differ only in the click listener set on it. Type 3 hides the
 * photo and pages through a JSON list of pictures from "Images", starting at "Index". Any other
 * type leaves the layout as inflated with nothing loaded. PictureAdapter gives the pager one
 * fragment per URL, and a page listener given the picture list handles page changes.
 */
package com.braratia.cn.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Fragment.PictureSlideFragment;
import com.braratia.cn.Model.PictureResult;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ScanPictureActivity extends FragmentActivity {

    @BindView(R.id.Pic)
    PhotoView pic;
    @BindView(R.id.MyViewPager)
    ViewPager myViewPager;
    @BindView(R.id.TipCount)
    TextView tipCount;


    private String url;

    /**
     * 0 here and when the Intent has no "Type" extra, which selects the single-image view.
     */
    private int type = 0;
    /**
     * From the "Index" extra, 0 if absent; only the paged view uses it.
     */
    private int startIndex;

    /**
     * getItem builds a PictureSlideFragment for one URL, and getCount returns the number of URLs.
     */
    private class PictureAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        /**
         * Big-image URLs in pager order; getItem indexes it directly, so positions must stay below
         * its size.
         */
        private ArrayList<String> imageUrls;

        public PictureAdapter(android.support.v4.app.FragmentManager fm, ArrayList<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public Fragment getItem(int position) {
            return PictureSlideFragment.newInstance(imageUrls.get(position));
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }
    }

    @OnClick({R.id.Pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Pic:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scan_picture);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.translateColor), true);
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("Url");
        MobclickAgent.onEvent(this, "ScanPicture");
        type = getIntent().getIntExtra("Type", 0);
        LogUtil.logDebug("ScanPicture imageUrl====", url);
        if (type == 0) {
            pic.setVisibility(View.VISIBLE);
            pic.enable();
            pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
            myViewPager.setVisibility(View.GONE);
            // A view keeps only its last click listener, so this replaces the one set during
            // ButterKnife.bind, and onClick is no longer reached from pic.
            pic.setOnClickListener(new ScanPictureCloseClick(this));
            tipCount.setText("1/1");
            // Glide may keep the image in memory but writes nothing to disk, and shows the
            // artboard placeholder until the download finishes.
            Glide.with(this).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.artboard).dontAnimate().into(pic);
        } else if (type == 1) {
            pic.setVisibility(View.VISIBLE);
            pic.enable();
            pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
            myViewPager.setVisibility(View.GONE);
            tipCount.setText("1/1");
            // Replaces the listener set during binding, as in type 0, but with a different
            // listener class.
            pic.setOnClickListener(new ScanPictureBackClick(this));
            Glide.with(this).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.artboard).dontAnimate().into(pic);
        } else if (type == 3) {
            pic.setVisibility(View.GONE);
            myViewPager.setVisibility(View.VISIBLE);
            String images = getIntent().getStringExtra("Images");
            Gson gson = new Gson();
            ArrayList<PictureResult> pictures = gson.fromJson(images, new ScanPictureListType(this).getType());
            // The counter starts as "1/N", for example "1/5" for five pictures.
            tipCount.setText("1/" + pictures.size());
            startIndex = getIntent().getIntExtra("Index", 0);
            ArrayList<String> bigs = new ArrayList<String>();
            // Only each picture's big URL is handed to the pager.
            for (int i = 0; i < pictures.size(); i++) {
                bigs.add(pictures.get(i).getBig());
            }
            myViewPager.setAdapter(new PictureAdapter(getSupportFragmentManager(), bigs));
            myViewPager.addOnPageChangeListener(new ScanPictureTipPageListener(this, pictures));
            myViewPager.setCurrentItem(startIndex, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ScanPictureActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ScanPictureActivity");
        MobclickAgent.onResume(this);
    }
}
