/*
 * Forwards a row tap to the adapter's item listener with the view and position, but only while the
 * position still indexes adapter.articles.
 */
package com.braratia.cn.Adapter;

import android.view.View;

class ArticleItemClickListener implements View.OnClickListener {
    final ArticleAdapter  adapter;
    final int position;

    ArticleItemClickListener(ArticleAdapter adapter, int position) {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (position >= 0 && position < adapter.articles.size())
            adapter.listener.onItemClick(view, position);
    }
}
