/*
 * On a click, wraps the row position captured at construction in a new GotoClass.clickPhoto event
 * and posts it to the adapter's event bus. Subscribers carry out the response.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class MyTopicPhotoClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        GotoClass.clickPhoto photo = new GotoClass.clickPhoto();
        photo.setPosition(position);
        adapter.eventBus.post(photo);
    }

    final MyTopicAdapter adapter;
    final int position;

    MyTopicPhotoClickListener(MyTopicAdapter topicadapter, int i) {
        super();
        adapter = topicadapter;
        position = i;
    }
}
