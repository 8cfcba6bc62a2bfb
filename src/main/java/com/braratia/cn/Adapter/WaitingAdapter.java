/*
 * Lists MyTreasure entries in a RecyclerView, one item_waiting row each. A bind fills the period,
 * the user's bet count, the title, the schedule and the total bet count, and loads the image URL
 * into the icon with Glide. It also gives the MyNumber text a MyNumberClickListener for that row's
 * position. Holders bind their views through ButterKnife.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratia.cn.Model.MyTreasure;
import com.braratia.cn.R;

import java.util.ArrayList;

public class WaitingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Both fields are kept as passed in and are package-visible. context also serves as the Glide
     * request context.
     */
    ArrayList<MyTreasure> items;
    Context context;
    public WaitingAdapter(ArrayList<MyTreasure> items,Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_waiting, parent, false);
        return new WaitingViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns WaitingViewHolder.
        WaitingViewHolder holder1 = (WaitingViewHolder) holder;
        holder1.period.setText(items.get(position).getCurrent_period());
        holder1.count.setText(items.get(position).getMy_bet_count());
        holder1.title.setText(items.get(position).getTitle());
        holder1.prizeNum.setText(items.get(position).getSchedule());
        holder1.totalCount.setText(items.get(position).getBet_total_count());
        // Glide may use its memory cache but never writes this image to disk. The artboard
        // placeholder shows until loading ends, and dontAnimate drops the transition when the
        // image arrives.
        Glide.with(context).load(items.get(position).getImg_url()).skipMemoryCache(false).
                diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.artboard).dontAnimate()
                .into(holder1.treasureIcon);
        // A fresh listener is set on every bind, replacing the one from the holder's previous row,
        // so the captured position is the one just bound.
        holder1.myNumber.setOnClickListener(new MyNumberClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        // Reads the same list as onBindViewHolder, so its size bounds every position passed to
        // binding.
        return items.size();
    }
    class WaitingViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.Period)
        TextView period;
        @BindView(R.id.Count)
        TextView count;
        @BindView(R.id.Title)
        TextView title;
        @BindView(R.id.TotalCount)
        TextView totalCount;
        @BindView(R.id.MyNumber)
        TextView myNumber;
        @BindView(R.id.PrizeNum)
        TextView prizeNum;
        @BindView(R.id.TreasureIcon)
        ImageView treasureIcon;

        /**
         * The holder's fields are filled by ButterKnife.bind before the adapter binds any data to
         * them.
         */
        public WaitingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
