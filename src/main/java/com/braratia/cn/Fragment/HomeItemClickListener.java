/*
 * Opens ArticalDetailActivity for a tapped article row, passing the article's Aid, Duration and
 * Title read from the fragment's articles list.
 */
package com.braratia.cn.Fragment;

import android.content.Intent;
import android.view.View;

import com.braratia.cn.Activity.ArticalDetailActivity;

class HomeItemClickListener implements com.braratia.cn.listener.ItemClickListener {
    final HomeFragment fragment;

    HomeItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int i) {
        Intent intent = new Intent(this.fragment.getActivity(), ArticalDetailActivity.class);
        // Each extra re-reads articles.get(i), so i must be a valid index of the list at tap time.
        intent.putExtra("Aid", this.fragment.articles.get(i).getAid());
        intent.putExtra("Duration", this.fragment.articles.get(i).getDuration());
        intent.putExtra("Title", this.fragment.articles.get(i).getTitle());
        this.fragment.startActivity(intent);
    }
}
