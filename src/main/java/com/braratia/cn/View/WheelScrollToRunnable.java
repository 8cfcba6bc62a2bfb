/*
 * Runnable that smooth-scrolls a WheelView to y = index * itemHeight (e.g. 3 * 40 = 120) and
 * notifies listeners; it leaves selectedIndex unchanged.
 */
package com.braratia.cn.View;

class WheelScrollToRunnable implements Runnable {

	/** Bind to the WheelView. */
	final WheelView wheelView;

	/** The target index. */
	final int index;

	WheelScrollToRunnable(WheelView wheelView, int index) {
		this.wheelView = wheelView;
		this.index = index;
	}

	@Override
	public void run() {
		wheelView.smoothScrollTo(0, index * wheelView.itemHeight);
		wheelView.notifySelectedChanged();
	}
}
