/*
 * BaseAdapter for a grid of PictureResult in which each cell loads the picture's small URL. A tap
 * starts ScanPictureActivity with four extras: the tapped picture's big URL, the whole list as
 * JSON, the tapped index and a type value. The list is held by reference, so count and item
 * lookups follow the caller's changes.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.braratia.cn.Activity.ScanPictureActivity;
import com.braratia.cn.Model.PictureResult;
import com.braratia.cn.R;

import java.util.List;

/**
 * The pictures of one post in its row's grid, small size; a tap opens the viewer on that picture
 * with all pictures of the post to page through.
 */
public class ImageGridAdapter extends BaseAdapter {
    private List<PictureResult> images;
    private Context context;

    public ImageGridAdapter(List<PictureResult> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because items carry no id of their own here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new cell, and its click listener captures this call's position.
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
        ImageView pic = (ImageView) view.findViewById(R.id.Pic);
        // The memory cache stays in use while disk caching is off; dontAnimate shows the loaded
        // picture without a transition.
        Glide.with(context).load(images.get(position).getSmall()).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.artboard).dontAnimate().into(pic);
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScanPictureActivity.class);
                intent.putExtra("Url", images.get(position).getBig());
                // The whole list goes along as JSON so the viewer can page through it. Example:
                // tapping the third cell sends Index 2 together with that cell's big URL.
                intent.putExtra("Images", new Gson().toJson(images));
                intent.putExtra("Index", position);
                intent.putExtra("Type", 3);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
