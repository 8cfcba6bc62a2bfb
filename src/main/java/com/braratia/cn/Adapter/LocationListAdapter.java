/*
 * Shows each Location's name as one text row in a list view, keeping a holder in the view's tag so
 * the text view is found once per inflated row.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braratia.cn.Model.Location;
import com.braratia.cn.R;

import java.util.ArrayList;

public class LocationListAdapter extends BaseAdapter {
    private ArrayList<Location> locations;
    private Context context;

    public LocationListAdapter(ArrayList<Location> locations, Context context) {
        this.locations = locations;
        this.context = context;
    }

    public int getCount() {
        return locations.size();
    }

    public Object getItem(int position) {
        return locations.get(position);
    }

    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes if entries before it are removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder holder;

        if (convertView == null) {
            holder = new LocationViewHolder();
            // Uses the parent's root view context and attachToRoot false, leaving the list to
            // attach the row.
            convertView = LayoutInflater.from(parent.getRootView().getContext()).inflate(R.layout.item_location, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.Content);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }

        // Set on every call so a reused row never keeps a previous location's name.
        holder.textView.setText(locations.get(position).getName());

        return convertView;
    }

    private class LocationViewHolder {
        private TextView textView;
    }
}
