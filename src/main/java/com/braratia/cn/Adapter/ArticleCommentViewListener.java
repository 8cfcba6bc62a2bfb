/*
 * Does the same as ArticleCommentClickListener: posts a GotoClass.clickComment event holding the
 * row position on the adapter's event bus, leaving range checks to whoever receives it.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.GotoClass;

class ArticleCommentViewListener implements View.OnClickListener {
    final ArticleAdapter  adapter;
    final int position;

    ArticleCommentViewListener(ArticleAdapter adapter, int position) {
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
