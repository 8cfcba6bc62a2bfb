/*
 * Toggles channel edit mode when the header row is tapped, using the drag hint's visibility as the
 * current state. Entering shows the hint, switches the label to add_channel4, sets the static
 * editMode flag and tags myChannelView and allChannelView items 1; leaving reverses each step with
 * tag 0. Both paths end with adapter.refresh so rows redraw from the new tags.
 */
package com.braratia.cn.Adapter;

import android.view.View;

import com.braratia.cn.Model.ManageChannel;
import com.braratia.cn.R;

class ManageChannelToggleListener implements View.OnClickListener {
    final ManageChannelAdapter  adapter;
    final ManageChannelAdapter.MyChannelTextViewHolder holder;

    ManageChannelToggleListener(ManageChannelAdapter adapter, ManageChannelAdapter.MyChannelTextViewHolder holder) {
        this.adapter = adapter;
        this.holder  = holder;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as off; a hint that is VISIBLE or INVISIBLE leads to the else branch.
        if (holder.dragText.getVisibility() == View.GONE) {
            holder.dragText.setVisibility(View.VISIBLE);
            holder.manageChannel.setText(adapter.context.getResources().getString(R.string.add_channel4));
            // editMode is static, so it is shared by every ManageChannelAdapter instance.
            ManageChannelAdapter.editMode = true;
            for (int i = 0; i < adapter.channels.size(); i++) {
                ManageChannel channel = adapter.channels.get(i);
                if (channel.getType().equals("myChannelView") ||
                        channel.getType().equals("allChannelView")) {
                    channel.setTag(1);
                }
            }

            adapter.refresh();
        } else {
            holder.dragText.setVisibility(View.GONE);
            holder.manageChannel.setText(adapter.context.getResources().getString(R.string.add_channel3));
            ManageChannelAdapter.editMode = false;
            for (int i = 0; i < adapter.channels.size(); i++) {
                ManageChannel channel = adapter.channels.get(i);
                if (channel.getType().equals("myChannelView") ||
                        channel.getType().equals("allChannelView")) {
                    channel.setTag(0);
                }
            }

            adapter.refresh();
        }
    }
}
