package com.braratia.cn.View;

import android.view.View;

/**
 * The link that closes one ExpandTextView to its first lines again.
 */
class ExpandTextViewSecondClickListener implements View.OnClickListener {

	/** The ExpandTextView */
	final ExpandTextView expandTextView;

	ExpandTextViewSecondClickListener(ExpandTextView expandTextView) {
		this.expandTextView = expandTextView;
	}

	@Override
	public void onClick(View v) {
		expandTextView.setExpanded(false);
	}
}
