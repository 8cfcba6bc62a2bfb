package com.braratia.cn.View;

import android.view.View;

/**
 * The link that opens the whole text of one ExpandTextView.
 */
class ExpandTextViewFirstClickListener implements View.OnClickListener {

	/** The ExpandTextView */
	final ExpandTextView expandTextView;

	ExpandTextViewFirstClickListener(ExpandTextView expandTextView) {
		this.expandTextView = expandTextView;
	}

	@Override
	public void onClick(View v) {
		expandTextView.setExpanded(true);
	}
}
