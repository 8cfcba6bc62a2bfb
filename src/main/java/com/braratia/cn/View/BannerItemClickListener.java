/*
 * Click handler for banner items that reports the current item's index and link to the banner's
 * item click listener, if one is set.
 */
package com.braratia.cn.View;

import android.view.View;

class BannerItemClickListener implements View.OnClickListener {

	/** Bind to the BannerAdapter. */
	final RecyclerViewBanner.BannerAdapter adapter;

	BannerItemClickListener(RecyclerViewBanner.BannerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.banner.itemClickListener != null) {
			// currentPosition keeps growing as the banner scrolls, so the modulo maps it back to a
			// real item; e.g. position 7 with 3 items gives index 1.
			int position = adapter.banner.currentPosition % adapter.banner.items.size();
			adapter.banner.itemClickListener.onRvBannerClick(position, adapter.banner.items.get(position).getLink());
		}
	}
}
