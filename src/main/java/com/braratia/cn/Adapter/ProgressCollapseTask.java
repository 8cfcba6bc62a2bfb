package com.braratia.cn.Adapter;

import android.view.View;

class ProgressCollapseTask implements Runnable {

	// Hides the progress item by shrinking it to zero size.
	@Override
	public void run() {
		// Zero size makes the row take no space. setLayoutParams applies the new size and requests
		// a new layout.
		layoutParams.height = 0;
		layoutParams.width = 0;
		holder.itemView.setLayoutParams(layoutParams);
		// GONE, so the view is also skipped in layout and drawing.
		holder.itemView.setVisibility(View.GONE);
	}

	final MyTopicAdapter adapter;
	final android.support.v7.widget.RecyclerView.LayoutParams layoutParams;
	final com.braratia.cn.Adapter.MyTopicAdapter.ProgressViewHolder holder;

	ProgressCollapseTask(MyTopicAdapter topicadapter, android.support.v7.widget.RecyclerView.LayoutParams layoutparams, com.braratia.cn.Adapter.MyTopicAdapter.ProgressViewHolder progressviewholder) {
		super();
		adapter = topicadapter;
		layoutParams = layoutparams;
		holder = progressviewholder;
	}
}
