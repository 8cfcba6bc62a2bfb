/*
 * Polling Runnable that waits until a WheelView stops scrolling, then either records the aligned
 * item or posts a snap to the nearer item boundary.
 */
package com.braratia.cn.View;

class WheelScrollSnapper implements Runnable {

	/** Bind to the WheelView. */
	final WheelView wheelView;

	WheelScrollSnapper(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void run() {
		int currentY = wheelView.getScrollY();
		// If there is no movement since the last check, scrolling has ended; otherwise it records
		// the new position and checks again after checkDelay.
		if (wheelView.lastScrollY - currentY == 0) {
			int offset = wheelView.lastScrollY % wheelView.itemHeight;
			int item = wheelView.lastScrollY / wheelView.itemHeight;

			if (offset == 0) {
				wheelView.selectedIndex = item + wheelView.startIndex;
				wheelView.notifySelectedChanged();
			} else {
				// More than half an item past a boundary snaps forward. E.g. with itemHeight 60,
				// scrollY 130 gives item 2 and offset 10, so it snaps back to 120.
				if (offset > wheelView.itemHeight / 2)
					wheelView.post(new WheelSnapForwardRunnable(this, offset, item));
				else
					wheelView.post(new WheelSnapBackwardRunnable(this, offset, item));
			}
		} else {
			wheelView.lastScrollY = wheelView.getScrollY();
			wheelView.postDelayed(wheelView.scrollChecker, wheelView.checkDelay);
		}
	}
}
