/*
 * Feeds a list of strings to an AdapterView, each string shown in the Content TextView of an
 * item_my_number row. getView reuses a recycled row when one is passed in. Each row keeps its
 * TextView in a ViewHolder stored as the view's tag, so findViewById runs only when a row is first
 * inflated.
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

public class StringListAdapter extends BaseAdapter {

	public StringListAdapter(ArrayList<String> items,Context context) {
		this.items = items;
		this.context = context;
	}

	private class ViewHolder {
		private TextView text;

		private ViewHolder() {
		}
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids follow positions and change when items are
		// inserted or removed.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is attached as a tag.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getRootView().getContext()).inflate(R.layout.item_my_number, parent, false);
			viewholder.text = (TextView) convertView.findViewById(R.id.Content);
			convertView.setTag(viewholder);
		}else {
			// A recycled row already carries the holder set in the branch above, so the cast is
			// valid.
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.text.setText(items.get(i));
		return convertView;
	}

	private ArrayList<String> items = null;

	private Context context;
}
