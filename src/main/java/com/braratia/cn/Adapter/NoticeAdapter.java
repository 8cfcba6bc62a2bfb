/*
 * Binds notifications into rows and hands each tap on to an optional OnItemClickListener through a
 * NoticeClickListener built with the row's position. Unread state comes only from the is_read
 * field, so the dot changes after a caller updates the item and notifies the adapter.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratia.cn.Model.Notice;
import com.braratia.cn.R;

import java.util.ArrayList;

/**
 * Rows of the message centre: title, content, time and a dot while the notification is unread.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {
    final ArrayList<Notice> items;
    final Context context;
    /**
     * Not set by the constructor, so it stays null until setOnItemClickListener is called.
     */
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The list is kept by reference, so callers that change it must call a notify method
     * afterwards.
     */
    public NoticeAdapter(ArrayList<Notice> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context instead of the parent's.
        return new NoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        Notice notice = items.get(position);
        holder.title.setText(notice.getTitle());
        holder.content.setText(notice.getContent());
        holder.time.setText(notice.getCreate_time());
        // Only the exact string "1" counts as read. A null or any other value shows the dot, and
        // "1".equals keeps a null from throwing.
        holder.unread.setVisibility("1".equals(notice.getIs_read()) ? View.GONE : View.VISIBLE);
        // Each bind builds a new listener with the current position, which replaces the one a
        // recycled row held.
        holder.itemView.setOnClickListener(new NoticeClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;
        final View unread;

        NoticeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.Title);
            content = itemView.findViewById(R.id.Content);
            time = itemView.findViewById(R.id.Time);
            unread = itemView.findViewById(R.id.MessageRed);
        }
    }
}
