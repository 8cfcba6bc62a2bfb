/*
 * Reports a click as a GotoClass.clickLike event for the fixed row position, posted through the
 * adapter's event bus. Subscribers to that event handle it.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class MyTopicLikeTapListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        GotoClass.clickLike like = new GotoClass.clickLike();
        like.setPosition(position);
        adapter.eventBus.post(like);
    }

    final MyTopicAdapter adapter;
    final int position;

    MyTopicLikeTapListener(MyTopicAdapter topicadapter, int i) {
        super();
        adapter = topicadapter;
        position = i;
    }
}
