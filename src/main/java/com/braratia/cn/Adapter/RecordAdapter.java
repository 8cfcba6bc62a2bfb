/*
 * Shows a list of Record entries in a RecyclerView, one item_record row each with mobile number,
 * count and creation time. A holder is inflated once and then rebound to any position. Both
 * binding and getItemCount read the same list, so the list and the item count stay in step only if
 * the caller notifies the adapter after changing it.
 */
package com.braratia.cn.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratia.cn.Model.Record;
import com.braratia.cn.R;

import java.util.ArrayList;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as given, not copied, so later changes to the caller's list show up on the next bind.
     */
    private ArrayList<Record> items;
    public RecordAdapter(ArrayList<Record> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_record, parent, false);
        // The inflated row is attached to parent later by RecyclerView, hence false above.
        return new RecordViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns RecordViewHolder, whatever
        // the view type.
        RecordViewHolder holder1 = (RecordViewHolder) holder;
        holder1.phone.setText(items.get(position).getMobile());
        holder1.count.setText(items.get(position).getCount());
        holder1.time.setText(items.get(position).getCreate_time());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.Phone)
        TextView phone;
        @BindView(R.id.Count)
        TextView count;
        @BindView(R.id.Time)
        TextView time;

        public RecordViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView, so they are set before any
            // onBindViewHolder call uses them.
            ButterKnife.bind(this,itemView);
        }
    }
}
