package com.braratia.cn.View;

import android.view.View;

/**
 * Click listener bound to one ExpandTextView; its onClick leaves the view unchanged.
 */
class ExpandTextViewFirstClickListener implements View.OnClickListener {

	/** The ExpandTextView */
	final ExpandTextView expandTextView;

	ExpandTextViewFirstClickListener(ExpandTextView expandTextView) {
		this.expandTextView = expandTextView;
	}

	@Override
	public void onClick(View v) {
	}
}
