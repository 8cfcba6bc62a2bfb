/*
 * Each click creates a GotoClass.clickSend holding the position given at construction and posts it
 * on the adapter's event bus. The listener does nothing further.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class MyTopicSendPressListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        GotoClass.clickSend send = new GotoClass.clickSend();
        send.setPosition(position);
        adapter.eventBus.post(send);
    }

    final MyTopicAdapter adapter;
    final int position;

    MyTopicSendPressListener(MyTopicAdapter topicadapter, int i) {
        super();
        adapter = topicadapter;
        position = i;
    }
}
