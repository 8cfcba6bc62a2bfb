/*
 * Each click creates a GotoClass.clickLike holding the position given at construction and posts it
 * on the adapter's event bus. The listener does nothing further.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class MyTopicLikePressListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        GotoClass.clickLike like = new GotoClass.clickLike();
        like.setPosition(position);
        adapter.eventBus.post(like);
    }

    final MyTopicAdapter adapter;
    final int position;

    MyTopicLikePressListener(MyTopicAdapter topicadapter, int i) {
        super();
        adapter = topicadapter;
        position = i;
    }
}
