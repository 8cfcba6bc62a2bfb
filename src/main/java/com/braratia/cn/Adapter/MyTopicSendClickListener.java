/*
 * On a click, wraps the row position captured at construction in a new GotoClass.clickSend event
 * and posts it to the adapter's event bus. Subscribers carry out the response.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class MyTopicSendClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        GotoClass.clickSend send = new GotoClass.clickSend();
        send.setPosition(position);
        adapter.eventBus.post(send);
    }

    final MyTopicAdapter adapter;
    final int position;

    MyTopicSendClickListener(MyTopicAdapter topicadapter, int i) {
        super();
        adapter = topicadapter;
        position = i;
    }
}
