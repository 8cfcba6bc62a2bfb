/*
 * A click builds a fresh GotoClass.clickCotent holding the position given at construction and
 * posts it on the adapter's event bus. The listener itself does no further work.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class MyTopicContentHoldListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        GotoClass.clickCotent cotent = new GotoClass.clickCotent();
        cotent.setPosition(position);
        adapter.eventBus.post(cotent);
    }

    final MyTopicAdapter adapter;
    final int position;

    MyTopicContentHoldListener(MyTopicAdapter topicadapter, int i) {
        super();
        adapter = topicadapter;
        position = i;
    }
}
