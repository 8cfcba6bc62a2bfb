/*
 * Collapses a progress footer row: height and width are set to zero and handed back through
 * setLayoutParams, which requests a new layout, then the row is hidden with GONE.
 */
package com.braratia.cn.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ProgressHideRunnable implements Runnable {
    final ArticleAdapter  adapter;
    final ArticleAdapter.ProgressViewHolder holder;
    final RecyclerView.LayoutParams params;

    ProgressHideRunnable(ArticleAdapter adapter, RecyclerView.LayoutParams params, ArticleAdapter.ProgressViewHolder holder) {
        this.adapter = adapter;
        this.params  = params;
        this.holder = holder;
    }

    @Override
    public void run() {
        params.height = 0;
        params.width = 0;
        holder.itemView.setLayoutParams(params);
        holder.itemView.setVisibility(View.GONE);
    }
}
