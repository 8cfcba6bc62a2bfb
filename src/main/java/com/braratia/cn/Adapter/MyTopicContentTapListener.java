/*
 * Turns a click into a new GotoClass.clickCotent event for the position captured when the listener
 * was made, posted to the adapter's event bus. Handling happens in the bus's subscribers.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class MyTopicContentTapListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        GotoClass.clickCotent cotent = new GotoClass.clickCotent();
        cotent.setPosition(position);
        adapter.eventBus.post(cotent);
    }

    final MyTopicAdapter adapter;
    final int position;

    MyTopicContentTapListener(MyTopicAdapter topicadapter, int i) {
        super();
        adapter = topicadapter;
        position = i;
    }
}
