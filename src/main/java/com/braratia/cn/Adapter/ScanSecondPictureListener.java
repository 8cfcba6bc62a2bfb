/*
 * Opens ScanPictureActivity like ScanFirstPictureListener, building a PictureResult with a big URL
 * from every list element and sending them as JSON, but starts at the element at index 2.
 */
package com.braratia.cn.Adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.braratia.cn.Activity.ScanPictureActivity;
import com.braratia.cn.Model.PictureResult;

import java.util.ArrayList;

class ScanSecondPictureListener implements View.OnClickListener {
    final AllCommentAdapter  adapter;
    final ArrayList list;

    ScanSecondPictureListener(AllCommentAdapter adapter, ArrayList list) {
        this.adapter = adapter;
        this.list    = list;
    }

    @Override
    public void onClick(View view) {
        ArrayList<PictureResult> images = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            PictureResult image = new PictureResult();
            image.setBig((String) list.get(i));
            images.add(image);
        }

        Intent intent = new Intent(adapter.context, ScanPictureActivity.class);
        // The list needs at least three elements, otherwise get(2) throws
        // IndexOutOfBoundsException.
        intent.putExtra("Url", (String) list.get(2));
        // Gson packs every image into one string extra, not only the opened one.
        intent.putExtra("Images", new Gson().toJson(images));
        intent.putExtra("Index", 2);
        intent.putExtra("Type", 3);
        adapter.context.startActivity(intent);
    }
}
