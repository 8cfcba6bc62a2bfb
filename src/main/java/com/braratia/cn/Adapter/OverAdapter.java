/*
 * Binds the finished periods the user joined into rows with the title, the period, the user's bet
 * count and the winning number, and loads the picture with Glide. The share button appears only
 * when the item has a result id, and its text depends on whether it was already shared. A tap on
 * the button goes to an OverTreasureClickListener built with the row's position.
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
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Model.MyTreasure;
import com.braratia.cn.R;

import java.util.ArrayList;

/**
 * The user's drawn periods with the winning number. A period the user won (it has a result id)
 * offers the show-off comment.
 */
public class OverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<MyTreasure> items;
    Context context;

    public OverAdapter(ArrayList<MyTreasure> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OverViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_over, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only makes OverViewHolder, so the cast holds for every row.
        OverViewHolder row = (OverViewHolder) holder;
        MyTreasure item = items.get(position);
        row.title.setText(item.getTitle());
        row.period.setText(item.getCurrent_period());
        row.count.setText(item.getMy_bet_count());
        row.prizeNum.setText(item.getPrize_number());
        // The placeholder stays in place while the picture loads, or when it fails to load.
        Glide.with(context).load(item.getImg_url()).placeholder(R.mipmap.artboard).into(row.treasureIcon);
        // Decided by AppUtil.isEmpty on the result id. A row without one hides the button.
        if (AppUtil.isEmpty(item.getBet_results_id())) {
            row.share.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from keeping the share action of the item
            // it showed before.
            row.share.setOnClickListener(null);
        } else {
            row.share.setVisibility(View.VISIBLE);
            // An empty if_share gives the over_share text, and any other value gives over_shared.
            row.share.setText(AppUtil.isEmpty(item.getIf_share()) ? R.string.over_share : R.string.over_shared);
            row.share.setOnClickListener(new OverTreasureClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class OverViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView period;
        TextView count;
        TextView prizeNum;
        TextView share;
        ImageView treasureIcon;

        OverViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.Title);
            period = itemView.findViewById(R.id.Period);
            count = itemView.findViewById(R.id.Count);
            prizeNum = itemView.findViewById(R.id.PrizeNum);
            // The share button is the row's Commit view.
            share = itemView.findViewById(R.id.Commit);
            treasureIcon = itemView.findViewById(R.id.TreasureIcon);
        }
    }
}
