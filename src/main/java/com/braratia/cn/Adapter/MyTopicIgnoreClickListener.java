/*
 * Click handler whose onClick does nothing. It only keeps the adapter passed to its constructor.
 */
package com.braratia.cn.Adapter;

import android.view.View;

class MyTopicIgnoreClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
    }

    final MyTopicAdapter adapter;

    MyTopicIgnoreClickListener(MyTopicAdapter mytopicadapter) {
        super();
        adapter = mytopicadapter;
    }
}
