/*
 * View holder for banner items that only keeps a reference to the adapter that created it.
 */
package com.braratia.cn.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BannerViewHolder extends RecyclerView.ViewHolder {

	/** Bind to the BannerAdapter. */
	final RecyclerViewBanner.BannerAdapter adapter;

	BannerViewHolder(RecyclerViewBanner.BannerAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
