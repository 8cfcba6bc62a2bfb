/*
 * Turns a tap into a GotoClass.clickComment event carrying the row position and posts it on the
 * article adapter's event bus; no bounds check is made here.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class ArticleCommentClickListener implements View.OnClickListener {
    final ArticleAdapter  adapter;
    final int position;

    ArticleCommentClickListener(ArticleAdapter adapter, int position) {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        GotoClass.clickComment cc = new GotoClass.clickComment();
        cc.setPosition(position);
        adapter.eventBus.post(cc);
    }
}
