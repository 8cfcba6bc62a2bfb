/*
 * Lets a RecyclerView of channels be reordered by dragging, with ManageChannelAdapter applying
 * each move. Long-press drag and swipe are both disabled, so a drag begins only when code calls
 * ItemTouchHelper.startDrag. Only the two channel view holder types may move.
 */
package com.braratia.cn.Controller;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.braratia.cn.Adapter.ManageChannelAdapter;

public class ChannelDragCallback extends ItemTouchHelper.Callback {
    private ManageChannelAdapter adapter;

    public ChannelDragCallback(ManageChannelAdapter manageChannelAdapter) {
        this.adapter = manageChannelAdapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    /**
     * Any other view holder type gets 0 drag flags and stays fixed; swipe flags are always 0.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 51 = UP | DOWN | START | END
        return makeMovementFlags((viewHolder instanceof ManageChannelAdapter.MyChannelViewHolder)
                || (viewHolder instanceof ManageChannelAdapter.AllChannelViewHolder) ? 51 : 0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened, so it keeps tracking the held
        // item at the target position; moveItem must update the data to match.
        this.adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
}
