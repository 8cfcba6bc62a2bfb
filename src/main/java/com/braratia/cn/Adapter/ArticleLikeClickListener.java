/*
 * Turns a tap into a GotoClass.clickLike event carrying the row position and posts it on the
 * article adapter's event bus, without checking the position's range.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class ArticleLikeClickListener implements View.OnClickListener {
    final ArticleAdapter  adapter;
    final int position;

    ArticleLikeClickListener(ArticleAdapter adapter, int position) {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        GotoClass.clickLike cl = new GotoClass.clickLike();
        cl.setPosition(position);
        adapter.eventBus.post(cl);
    }
}
