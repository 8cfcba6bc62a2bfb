package com.braratia.cn.Adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.braratia.cn.Activity.ScanPictureActivity;

class MyTopicImageClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ScanPictureActivity.class);
        // The topic at position must have at least one image, or get(0) throws.
        intent.putExtra("Url", adapter.topics.get(position).getImages().get(0).getBig());
        intent.putExtra("Images", (new Gson()).toJson(adapter.topics.get(position).getImages()));
        // Images carries every picture of the topic as Gson JSON. Index is the picture shown
        // first, the only one of this row.
        intent.putExtra("Index", 0);
        intent.putExtra("Type", 3);
        adapter.context.startActivity(intent);
    }

    final MyTopicAdapter adapter;
    final int position;

    MyTopicImageClickListener(MyTopicAdapter topicadapter, int i) {
        super();
        adapter = topicadapter;
        position = i;
    }
}
