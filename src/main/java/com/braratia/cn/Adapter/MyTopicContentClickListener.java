/*
 * On a click, puts the row position captured at construction into a new GotoClass.clickCotent
 * event and posts it to the adapter's event bus. The response is left to whatever subscribes to
 * that event.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class MyTopicContentClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        GotoClass.clickCotent cotent = new GotoClass.clickCotent();
        cotent.setPosition(position);
        adapter.eventBus.post(cotent);
    }

    final MyTopicAdapter adapter;
    final int position;

    MyTopicContentClickListener(MyTopicAdapter topicadapter, int i) {
        super();
        adapter = topicadapter;
        position = i;
    }
}
