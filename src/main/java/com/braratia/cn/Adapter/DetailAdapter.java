/*
 * Binds a list of GoldChangeDetails, held by reference, to item_detail rows inflated with the
 * constructor's context. Each bind sets the title, creation time and amount text as given, then
 * picks the amount's colour from its sign.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratia.cn.Model.GoldChangeDetails;
import com.braratia.cn.R;

import java.util.ArrayList;

/**
 * One money line per row: what it was for, when, and the signed amount. The list is kept by
 * reference; callers notify after changing it.
 */
public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<GoldChangeDetails> items;
    private Context context;

    public DetailAdapter(ArrayList<GoldChangeDetails> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailViewHolder row = (DetailViewHolder) holder;
        GoldChangeDetails item = items.get(position);
        row.title.setText(item.getTitle());
        row.time.setText(item.getCreate_time());
        row.money.setText(item.getAmount());
        // Gains and spendings in their own colours.
        row.money.setTextColor(context.getResources().getColor(
                item.getAmount() != null && item.getAmount().startsWith("-") ? R.color.hint_color9 : R.color.yellow));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's three TextViews once per holder, so binding only sets text and colour.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView money;

        DetailViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.Title);
            time = itemView.findViewById(R.id.Time);
            money = itemView.findViewById(R.id.Money);
        }
    }
}
