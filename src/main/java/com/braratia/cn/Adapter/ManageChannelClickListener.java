/*
 * On a click, posts the name of the channel at the stored position to the adapter's event bus and
 * passes it to LogUtil.logDebug. This happens only when that channel's tag is 0.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Controller.LogUtil;

class ManageChannelClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View view) {
		if(adapter.channels.get(position).getTag() == 0) {
			adapter.eventBus.post(adapter.channels.get(position).getName());
			LogUtil.logDebug("ManagerChannelAdapter MyChannelViewHolder name=", adapter.channels.get(position).getName());
			return;
		} else {
			return;
		}
	}

	final ManageChannelAdapter adapter;
	final int position;

	ManageChannelClickListener(ManageChannelAdapter manage, int i) {
		super();
		adapter = manage;
		position = i;
	}
}
