package com.braratia.cn.Adapter;

import android.content.Context;

import com.braratia.cn.Model.Notice;

import java.util.ArrayList;

/**
 * The announcements' rows, shaped like the notices'; a tap opens the announcement's page.
 */
public class AnnouncementAdapter extends NoticeAdapter {
    final ArrayList<Notice> results;

    public AnnouncementAdapter(Context context, ArrayList<Notice> results) {
        super(results, context);
        this.results = results;
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new AnnouncementClickListener(this, position));
    }
}
