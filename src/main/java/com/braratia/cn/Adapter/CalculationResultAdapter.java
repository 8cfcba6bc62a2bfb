/*
 * Backs a list view with plain strings, one text row per entry, keeping a holder in each row's tag
 * so a recycled row's text view is looked up only once.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braratia.cn.R;

import java.util.ArrayList;

public class CalculationResultAdapter extends BaseAdapter {
    private ArrayList<String> items;
    private Context context;

    public CalculationResultAdapter(ArrayList<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder;

        if (convertView == null) {
            holder = new ResultViewHolder();
            // Inflates with attachToRoot false so the list adds the row itself; the inflater comes
            // from the parent's root view context.
            convertView = LayoutInflater.from(parent.getRootView().getContext()).inflate(R.layout.item_calculation_result, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.Content);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, overwriting any text a reused row still shows.
        holder.textView.setText(items.get(position));

        return convertView;
    }

    private class ResultViewHolder {
        private TextView textView;
    }
}
