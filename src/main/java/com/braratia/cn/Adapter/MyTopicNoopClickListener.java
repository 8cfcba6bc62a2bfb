/*
 * Click handler whose onClick is empty. Its only state is the adapter reference given to the
 * constructor.
 */
package com.braratia.cn.Adapter;

import android.view.View;

class MyTopicNoopClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
    }

    final MyTopicAdapter adapter;

    MyTopicNoopClickListener(MyTopicAdapter mytopicadapter) {
        super();
        adapter = mytopicadapter;
    }
}
