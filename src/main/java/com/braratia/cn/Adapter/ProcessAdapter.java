/*
 * Binds the periods the user joined that are still open into rows with the title, the period, the
 * user's bets, the total bets and the schedule text, and loads the picture with Glide. Every row
 * opens TreasureDetailActivity for its product, started for a result from the adapter's context.
 * All values are shown as the strings the item holds, with no parsing.
 */
package com.braratia.cn.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratia.cn.Activity.TreasureDetailActivity;
import com.braratia.cn.Model.MyTreasure;
import com.braratia.cn.R;

import java.util.ArrayList;

/**
 * The periods the user joined that still take bets: period, the user's bets, how far the period
 * has filled. A tap opens the treasure to join again (request code 1, which reloads the tab).
 */
public class ProcessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<MyTreasure> items;
    Context context;

    public ProcessAdapter(ArrayList<MyTreasure> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProcessViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_process, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ProcessViewHolder is created, so the cast always holds.
        ProcessViewHolder row = (ProcessViewHolder) holder;
        final MyTreasure item = items.get(position);
        row.title.setText(item.getTitle());
        row.period.setText(item.getCurrent_period());
        row.count.setText(item.getMy_bet_count());
        row.totalCount.setText(item.getBet_total_count());
        row.schedule.setText(item.getSchedule());
        // The artboard placeholder shows until the picture arrives, or when loading fails.
        Glide.with(context).load(item.getImg_url()).placeholder(R.mipmap.artboard).into(row.treasureIcon);
        // The listener keeps the final item from this bind, so a tap opens the product that was
        // bound last. A recycled row gets its listener replaced on its next bind.
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TreasureDetailActivity.class);
                // The product id goes under the "Id" key. The context must be an Activity for the
                // cast on the next line.
                intent.putExtra("Id", item.getProduct_id());
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ProcessViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView period;
        TextView count;
        TextView totalCount;
        TextView schedule;
        ImageView treasureIcon;

        ProcessViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.Title);
            period = itemView.findViewById(R.id.Period);
            count = itemView.findViewById(R.id.Count);
            totalCount = itemView.findViewById(R.id.TotalCount);
            // The schedule text goes into the layout's PrizeNum view.
            schedule = itemView.findViewById(R.id.PrizeNum);
            treasureIcon = itemView.findViewById(R.id.TreasureIcon);
        }
    }
}
