/*
 * Lays out the channel manager as one list whose entries carry a type string: the title of my
 * section, my channels, the title of the offered section, then the offered channels. Each entry's
 * type picks its view type, holder and listeners. The static editMode flag decides what a bind
 * shows, so a change to it needs a refresh to take effect. moveItem and switchSection both change
 * the shared list in place and then notify the view, and the listener classes call back into them
 * through the positions of the holders.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratia.cn.Model.ManageChannel;
import com.braratia.cn.R;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * The channel manager's grid: the "my channels" title and channels, then the title and channels
 * the user can add. A tap on one of my channels posts its name on eventBus (outside edit mode); in
 * edit mode its cross removes it and a long press drags it. A tap on an offered channel adds it.
 */
public class ManageChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter and every listener reads the same flag. Bound rows only pick up a
     * change on their next bind.
     */
    public static boolean editMode = false;
    /**
     * Held by reference and changed in place by moveItem and switchSection. The order of titles
     * and channels inside it is what separates the two sections.
     */
    ArrayList<ManageChannel> channels;
    EventBus eventBus;
    Context context;
    /** Starts drags by hand: ChannelDragCallback turns the long-press drag off. */
    public ItemTouchHelper itemTouchHelper;

    /**
     * A type's index here is its view type: 0 and 2 are the titles, 1 is my channel, and 3 is an
     * offered channel.
     */
    private static final String[] TYPES = {"myChannelTextView", "myChannelView", "allChannelTextView", "allChannelView"};

    public ManageChannelAdapter(ArrayList<ManageChannel> channels, Context context, EventBus eventBus) {
        this.channels = channels;
        this.context = context;
        this.eventBus = eventBus;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** Moves a channel within its own section; a move onto the other section is ignored. */
    public void moveItem(int from, int to) {
        // A title's type never equals a channel's type, so this check also keeps both titles from
        // being moved.
        if (from < 0 || to < 0 || !channels.get(from).getType().equals(channels.get(to).getType())) {
            return;
        }
        // A drag step goes to a neighbour, so swapping the two entries matches the move that
        // notifyItemMoved animates.
        Collections.swap(channels, from, to);
        notifyItemMoved(from, to);
    }

    /** Moves the channel at position to the end of the other section, retyped. */
    void switchSection(int position) {
        // Example: [myTitle, A, B, allTitle, C], tap C at 4. After the remove the list is
        // [myTitle, A, B, allTitle]. The index of allTitle is 3, so inserting there gives
        // [myTitle, A, B, C, allTitle].
        ManageChannel channel = channels.remove(position);
        boolean toMine = channel.getType().equals("allChannelView");
        // A channel joining my section goes just before the offered title. A channel leaving it is
        // appended at the very end.
        int index = toMine ? channels.indexOf(findTitle("allChannelTextView")) : channels.size();
        channel.setType(toMine ? "myChannelView" : "allChannelView");
        // The tag records whether edit mode was on when the channel changed sections.
        channel.setTag(editMode ? 1 : 0);
        channels.add(index, channel);
        // The item crossed the boundary and changed its view type, so the whole list is rebound
        // instead of moved.
        refresh();
    }

    private ManageChannel findTitle(String type) {
        for (ManageChannel channel : channels) {
            if (channel.getType().equals(type)) {
                return channel;
            }
        }
        return null;
    }

    /** Title rows span the whole grid row. */
    public boolean isTitle(int position) {
        return channels.get(position).getType().endsWith("TextView");
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the entry's type against TYPES in order. A type that is not listed falls through
        // to 3 and is shown as an offered channel.
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(channels.get(position).getType())) {
                return i;
            }
        }
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both title types share one holder, and onBindViewHolder tells them apart by the type
        // string.
        if (viewType == 0 || viewType == 2) {
            return new MyChannelTextViewHolder(inflater.inflate(R.layout.item_channel_title, parent, false));
        } else if (viewType == 1) {
            return new MyChannelViewHolder(inflater.inflate(R.layout.item_channel, parent, false));
        }
        return new AllChannelViewHolder(inflater.inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ManageChannel channel = channels.get(position);
        if (viewHolder instanceof MyChannelTextViewHolder) {
            MyChannelTextViewHolder holder = (MyChannelTextViewHolder) viewHolder;
            holder.title.setText(channel.getName());
            boolean mine = channel.getType().equals("myChannelTextView");
            // Only my section's title shows the drag tip, and only in edit mode. The edit toggle
            // is also hidden on the offered title.
            holder.dragText.setVisibility(mine && editMode ? View.VISIBLE : View.GONE);
            holder.manageChannel.setVisibility(mine ? View.VISIBLE : View.GONE);
            holder.manageChannel.setText(context.getResources().getString(editMode ? R.string.add_channel4 : R.string.add_channel3));
            holder.manageChannel.setOnClickListener(new ManageChannelToggleListener(this, holder));
        } else if (viewHolder instanceof MyChannelViewHolder) {
            MyChannelViewHolder holder = (MyChannelViewHolder) viewHolder;
            holder.name.setText(channel.getName());
            holder.delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // The position is fixed when the row is bound. A move that skips a rebind leaves the
            // listener holding the old index.
            holder.itemView.setOnClickListener(new ManageChannelClickListener(this, position));
            holder.itemView.setOnLongClickListener(new ManageChannelDragListener(this, holder));
            holder.delete.setOnClickListener(new ManageChannelMoveListener(this, holder));
        } else {
            AllChannelViewHolder holder = (AllChannelViewHolder) viewHolder;
            holder.name.setText(channel.getName());
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new ManageChannelMoveListener(this, holder));
        }
    }

    public class MyChannelTextViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView dragText;
        TextView manageChannel;

        MyChannelTextViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.Title);
            dragText = itemView.findViewById(R.id.Tip);
            manageChannel = itemView.findViewById(R.id.RightContent);
        }
    }

    public class MyChannelViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView delete;

        MyChannelViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.Name);
            delete = itemView.findViewById(R.id.DeleteIV);
        }
    }

    public class AllChannelViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView delete;

        AllChannelViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.Name);
            delete = itemView.findViewById(R.id.DeleteIV);
        }
    }
}
