/*
 * Runnable that smooth-scrolls a RecyclerViewBanner to its next position, then reposts itself on
 * the banner's handler after scrollInterval.
 */
package com.braratia.cn.View;

class AutoScrollTask implements Runnable {

	/** Bind to the RecyclerViewBanner. */
	final RecyclerViewBanner banner;

	AutoScrollTask(RecyclerViewBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.scroller.smoothScrollToPosition(++banner.currentPosition);

		if (banner.autoScroll)
			banner.restartAutoScroll();
		banner.handler.postDelayed(this, banner.scrollInterval);
	}
}
