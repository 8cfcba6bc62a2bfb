/*
 * Opens the tapped search result on the article screen. The position indexes the activity's
 * articles list, so that list must keep the same order as the rows shown; Aid, Duration and Title
 * go along as extras.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.view.View;

import com.braratia.cn.Model.Articles;

/** Opens the tapped search result on the article screen with the extras that screen reads. */
class ArticleItemClickListener implements com.braratia.cn.listener.ItemClickListener {
    final ArticalSearchActivity activity;

    ArticleItemClickListener(ArticalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int i) {
        Articles article = this.activity.articles.get(i);
        Intent intent = new Intent(this.activity, ArticalDetailActivity.class);
        intent.putExtra("Aid", article.getAid());
        intent.putExtra("Duration", article.getDuration());
        intent.putExtra("Title", article.getTitle());
        this.activity.startActivity(intent);
    }
}
