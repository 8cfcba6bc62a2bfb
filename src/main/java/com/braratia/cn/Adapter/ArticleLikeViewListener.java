/*
 * Same behavior as ArticleLikeClickListener: builds a GotoClass.clickLike event with the stored
 * position and posts it on the adapter's event bus for a subscriber to handle.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class ArticleLikeViewListener implements View.OnClickListener {
    final ArticleAdapter  adapter;
    final int position;

    ArticleLikeViewListener(ArticleAdapter adapter, int position) {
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
