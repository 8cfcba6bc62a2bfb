/*
 * Feeds a grid of treasures as a BaseAdapter and reuses cells through a holder kept in each view's
 * tag. Each cell shows the picture, the title and the price text. It also turns the bet counts,
 * which arrive as text, into numbers for a progress bar and a "taken of total" label, or shows the
 * end text once the status is TREASURE_END. Taps are passed on with the treasure bound to that
 * cell.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratia.cn.Model.Treasure;
import com.braratia.cn.R;

import java.util.ArrayList;

/**
 * The gold mall grid: one treasure per cell with its picture, title, price in gold per bet and
 * how far its period has filled. A tap goes to the listener with the tapped treasure.
 */
public class TreasureAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Treasure treasure);
    }

    /**
     * Held by reference, so a change to it shows after notifyDataSetChanged.
     */
    private ArrayList<Treasure> treasures;
    private Context context;
    private OnItemClickListener listener;

    public TreasureAdapter(ArrayList<Treasure> treasures, Context context) {
        this.treasures = treasures;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return treasures.size();
    }

    @Override
    public Object getItem(int position) {
        return treasures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TreasureViewHolder holder;
        // A new cell looks up its views once and stores them in the tag. A recycled cell reads
        // them back from there.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_treasure, parent, false);
            holder = new TreasureViewHolder();
            holder.icon = convertView.findViewById(R.id.TreasureIcon);
            holder.title = convertView.findViewById(R.id.Title);
            holder.price = convertView.findViewById(R.id.Money);
            holder.count = convertView.findViewById(R.id.Count);
            holder.progress = convertView.findViewById(R.id.ProgressBar);
            convertView.setTag(holder);
        } else {
            holder = (TreasureViewHolder) convertView.getTag();
        }
        final Treasure treasure = treasures.get(position);
        Glide.with(context).load(treasure.getImg()).placeholder(R.mipmap.artboard).into(holder.icon);
        holder.title.setText(treasure.getTitle());
        holder.price.setText(context.getString(R.string.treasure_price, treasure.getPrice()));
        // Example: bet_count "37" and bet_total_count "100" give a bar at 37 of 100. A count that
        // cannot be parsed becomes 0.
        int taken = parse(treasure.getBet_count());
        int total = parse(treasure.getBet_total_count());
        holder.progress.setMax(total);
        holder.progress.setProgress(taken);
        // Once the status is TREASURE_END the label shows the end text, while the bar still shows
        // the counts.
        holder.count.setText(treasure.getStatus() == Treasure.TREASURE_END
                ? context.getString(R.string.treasure_end)
                : context.getString(R.string.treasure_progress, String.valueOf(taken), String.valueOf(total)));
        // The listener is checked when the tap happens, so it can be set after the grid is already
        // shown. A missing listener ignores the tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position, treasure);
                }
            }
        });
        return convertView;
    }

    /** A count sent as text, 0 where it is not a number. */
    public static int parse(String number) {
        try {
            // Integer.parseInt throws NumberFormatException on null as well, so null, "" and "12a"
            // all give 0.
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private class TreasureViewHolder {
        ImageView icon;
        TextView title;
        TextView price;
        TextView count;
        ProgressBar progress;
    }
}
