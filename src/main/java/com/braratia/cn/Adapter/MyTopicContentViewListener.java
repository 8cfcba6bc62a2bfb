/*
 * A click posts a new GotoClass.clickCotent, set to the row position fixed at construction, on the
 * adapter's event bus. This listener keeps no state beyond the adapter and position.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class MyTopicContentViewListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        GotoClass.clickCotent cotent = new GotoClass.clickCotent();
        cotent.setPosition(position);
        adapter.eventBus.post(cotent);
    }

    final MyTopicAdapter adapter;
    final int position;

    MyTopicContentViewListener(MyTopicAdapter topicadapter, int i) {
        super();
        adapter = topicadapter;
        position = i;
    }
}
