/*
 * Each click creates a GotoClass.clickFocus holding the position given at construction and posts
 * it on the adapter's event bus. The listener does nothing further.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class MyTopicFocusPressListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        GotoClass.clickFocus focus = new GotoClass.clickFocus();
        focus.setPosition(position);
        adapter.eventBus.post(focus);
    }

    final MyTopicAdapter adapter;
    final int position;

    MyTopicFocusPressListener(MyTopicAdapter topicadapter, int i) {
        super();
        adapter = topicadapter;
        position = i;
    }
}
