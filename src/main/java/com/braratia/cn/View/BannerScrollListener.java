/*
 * Scroll listener that, on each scroll state change, works out which banner position is centered,
 * restarts auto-scroll if that position changed, and refreshes the indicator.
 */
package com.braratia.cn.View;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class BannerScrollListener extends RecyclerView.OnScrollListener {

	/** Bind to the RecyclerViewBanner. */
	final RecyclerViewBanner banner;

	BannerScrollListener(RecyclerViewBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newStatus) {
		super.onScrollStateChanged(recyclerView, newStatus);

		int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
		int lastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

		// The midpoint of the first and last visible positions counts as the current item; e.g.
		// visible 4 to 6 gives 5. Only a change restarts the auto-scroll timer, so it counts again
		// from the new item.
		if (banner.currentPosition != (firstItem + lastItem) / 2) {
			banner.currentPosition = (firstItem + lastItem) / 2;

			if (banner.autoScroll)
				banner.restartAutoScroll();
		}
		// Runs on every state change, even when the position is unchanged.
		banner.showIndicator();
	}
}
