/*
 * Reports a click as a GotoClass.clickSend event for the fixed row position, posted through the
 * adapter's event bus. Subscribers to that event handle it.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class MyTopicSendTapListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        GotoClass.clickSend send = new GotoClass.clickSend();
        send.setPosition(position);
        adapter.eventBus.post(send);
    }

    final MyTopicAdapter adapter;
    final int position;

    MyTopicSendTapListener(MyTopicAdapter topicadapter, int i) {
        super();
        adapter = topicadapter;
        position = i;
    }
}
