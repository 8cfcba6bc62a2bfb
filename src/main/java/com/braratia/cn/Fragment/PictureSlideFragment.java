/*
 * Shows one image, given by url, in a zoomable PhotoView. newInstance stores the url in the
 * fragment arguments, onCreateView reads it back and logs an analytics event, and
 * onActivityCreated binds the view and loads the image with Glide. That order matters, because the
 * load uses the url and rootView set in onCreateView.
 */
package com.braratia.cn.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratia.cn.R;
import com.umeng.analytics.MobclickAgent;

public class PictureSlideFragment extends Fragment
{
    @BindView(R.id.PicIV)
    PhotoView picIV;

    //数据
    private View rootView;
    private String url;

    /**
     * The url is kept in the arguments Bundle, which the framework restores when it recreates the
     * fragment, unlike a constructor argument.
     */
    public static PictureSlideFragment newInstance(String url)
    {
        PictureSlideFragment f = new PictureSlideFragment();

        // Supply the url as an argument.
        Bundle args = new Bundle();

        args.putString("url", url);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        ButterKnife.bind(this, rootView);

        // Loads with the memory cache on and no disk cache, shows the artboard placeholder until
        // the image is ready, and skips the fade-in.
        Glide.with(this)
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.artboard)
                .dontAnimate()
                .into(picIV);
        picIV.setOnClickListener(new PictureClickListener(this));
        // Turns on PhotoView's zoom gestures; FIT_CENTER then scales the whole image to fit the
        // view.
        picIV.enable();
        picIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_picture_slide, container, false);

        // A fragment created without arguments gets an empty url.
        url = getArguments() != null ? getArguments().getString("url") : "";

        // Logs an analytics event named after this fragment each time its view is created.
        MobclickAgent.onEvent(getActivity(), "PictureSlideFragment");
        return rootView;
    }
}
