package com.braratia.cn.View;

class WheelSnapBackwardRunnable implements Runnable {

	/** Bind to the WheelScrollSnapper. */
	final WheelScrollSnapper snapper;

	/** The pixel offset of the scroller. */
	final int offset;
	/** The currently selected item. */
	final int item;

	WheelSnapBackwardRunnable(WheelScrollSnapper snapper, int offset, int item) {
		this.snapper = snapper;
		this.offset = offset;
		this.item = item;
	}

	@Override
	public void run() {
		// Rounds down to the item's own boundary, e.g. 120 - 20 = 100 with itemHeight 50.
		snapper.wheelView.smoothScrollTo(0, snapper.wheelView.lastScrollY - offset);
		snapper.wheelView.selectedIndex = item + snapper.wheelView.startIndex;
		snapper.wheelView.notifySelectedChanged();
	}
}
