/*
 * Reports a click as a GotoClass.clickFocus event for the fixed row position, posted through the
 * adapter's event bus. Subscribers to that event handle it.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class MyTopicFocusTapListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        GotoClass.clickFocus focus = new GotoClass.clickFocus();
        focus.setPosition(position);
        adapter.eventBus.post(focus);
    }

    final MyTopicAdapter adapter;
    final int position;

    MyTopicFocusTapListener(MyTopicAdapter topicadapter, int i) {
        super();
        adapter = topicadapter;
        position = i;
    }
}
