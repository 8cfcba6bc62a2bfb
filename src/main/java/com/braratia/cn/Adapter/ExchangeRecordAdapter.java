/*
 * Binds ExchangeRecord items, held by reference, to item_exchange_record rows. Each bind prefixes
 * the amount with the unit_ string and a space, joins bank and card number with a space, and shows
 * status and creation time as given. A new ExchangeRecordClickListener carrying this adapter and
 * the row's position is attached on every bind.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratia.cn.Model.ExchangeRecord;
import com.braratia.cn.R;
import com.braratia.cn.listener.ItemClickListener;

import java.util.ArrayList;

/**
 * One redeem per row: amount, bank and card, state and time. A tap goes to the listener set with
 * setOnItemClickListener.
 */
public class ExchangeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ExchangeRecord> items;
    private Context context;
    /**
     * Package-private, so classes in this package can read it; it stays null until
     * setOnItemClickListener is called.
     */
    ItemClickListener listener;

    public ExchangeRecordAdapter(ArrayList<ExchangeRecord> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exchange_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder row = (RecordViewHolder) holder;
        ExchangeRecord item = items.get(position);
        // Example: an amount of 100 is shown as the unit_ string, one space, then 100.
        row.money.setText(context.getResources().getString(R.string.unit_) + " " + item.getAmount());
        // String concatenation turns a null bank or card number into the word null instead of
        // throwing.
        row.content.setText(item.getBank() + " " + item.getCard_no());
        row.tip.setText(item.getStatus());
        row.time.setText(item.getCreate_time());
        // The position is captured at bind time, so the listener refers to the index the row had
        // when it was last bound.
        row.itemView.setOnClickListener(new ExchangeRecordClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView money;
        TextView content;
        TextView tip;
        TextView time;

        RecordViewHolder(View itemView) {
            super(itemView);
            money = itemView.findViewById(R.id.Money);
            content = itemView.findViewById(R.id.Content);
            tip = itemView.findViewById(R.id.Tip);
            time = itemView.findViewById(R.id.Time);
        }
    }
}
