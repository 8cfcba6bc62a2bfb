/*
 * Binds LatestResult items, held by reference, to item_latest rows: title, a period formatted
 * through the treasure_period string, the winning number, the winner and the draw time as given.
 * Glide loads each row's image into its icon with the artboard placeholder. Every bind attaches a
 * new LatestResultClickListener carrying this adapter and the row's position.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratia.cn.Model.LatestResult;
import com.braratia.cn.R;

import java.util.ArrayList;

/**
 * The latest drawn periods: treasure, period, winning number, winner and time. A tap shows how
 * the number was computed.
 */
public class LatestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private fields, so classes in this package can reach the list and the context.
     */
    ArrayList<LatestResult> results;
    Context context;

    public LatestAdapter(ArrayList<LatestResult> results, Context context) {
        this.results = results;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the parent's context; strings and image loading use the
        // stored context.
        return new LatestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LatestViewHolder row = (LatestViewHolder) holder;
        LatestResult item = results.get(position);
        row.title.setText(item.getTitle());
        // treasure_period is a format string whose argument is the period; TreasureResultActivity
        // uses the same resource, so a period reads the same on both screens.
        row.period.setText(context.getString(R.string.treasure_period, item.getPeriod()));
        row.prizeNum.setText(item.getPrize_number());
        row.phone.setText(item.getWinner());
        row.time.setText(item.getDraw_time());
        Glide.with(context).load(item.getImg()).placeholder(R.mipmap.artboard).into(row.treasureIcon);
        // The listener keeps the position from this bind, not the item itself.
        row.itemView.setOnClickListener(new LatestResultClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class LatestViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView period;
        TextView prizeNum;
        TextView phone;
        TextView time;
        ImageView treasureIcon;

        /**
         * Looks up all six views once per holder, so binding only sets their content.
         */
        LatestViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.Title);
            period = itemView.findViewById(R.id.Period);
            prizeNum = itemView.findViewById(R.id.PrizeNum);
            phone = itemView.findViewById(R.id.Phone);
            time = itemView.findViewById(R.id.Time);
            treasureIcon = itemView.findViewById(R.id.TreasureIcon);
        }
    }
}
