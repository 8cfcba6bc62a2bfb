package com.braratia.cn.View;

class WheelSnapForwardRunnable implements Runnable {

	/** Bind to the WheelScrollSnapper. */
	final WheelScrollSnapper snapper;

	/** The pixel offset of the scroller. */
	final int offset;
	/** The currently selected item. */
	final int item;

	WheelSnapForwardRunnable(WheelScrollSnapper snapper, int offset, int item) {
		this.snapper = snapper;
		this.offset = offset;
		this.item = item;
	}

	@Override
	public void run() {
		// Rounds up to the next item boundary: 130 - 30 + 50 = 150, so the selection is item + 1.
		snapper.wheelView.smoothScrollTo(0, snapper.wheelView.lastScrollY - offset + snapper.wheelView.itemHeight);
		snapper.wheelView.selectedIndex = item + snapper.wheelView.startIndex + 1;
		snapper.wheelView.notifySelectedChanged();
	}
}
