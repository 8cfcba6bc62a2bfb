/*
 * Binds Feedback items to item_feedback rows; the holder keeps its three image views in an array
 * so that binding can loop over them. Each bind shows as many pictures as the feedback has URLs,
 * up to three, and hides the other slots, which also covers pictures left over in a recycled row.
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
import com.braratia.cn.Model.Feedback;
import com.braratia.cn.R;

import java.util.ArrayList;

/**
 * Rows of the feedback list: help type, description, time and up to three pictures.
 */
public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {
    private final ArrayList<Feedback> items;
    private final Context context;

    public FeedbackAdapter(ArrayList<Feedback> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(FeedbackViewHolder holder, int position) {
        Feedback feedback = items.get(position);
        holder.title.setText(feedback.getCategory());
        holder.content.setText(feedback.getDescription());
        holder.time.setText(feedback.getCreate_time());
        // A null image list counts as empty, so every slot hides. Example: with two images, slots
        // 0 and 1 load and slot 2 is gone; with five images, only the first three load.
        for (int i = 0; i < holder.pictures.length; i++) {
            if (feedback.getImages() != null && i < feedback.getImages().size()) {
                holder.pictures[i].setVisibility(View.VISIBLE);
                Glide.with(context).load(feedback.getImages().get(i)).into(holder.pictures[i]);
            } else {
                // Hiding only changes visibility; the slot keeps its earlier drawable, which stays
                // unseen until the next load replaces it.
                holder.pictures[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;
        final ImageView[] pictures;

        FeedbackViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.Title);
            content = itemView.findViewById(R.id.Content);
            time = itemView.findViewById(R.id.Time);
            // The array runs left, middle, right, matching image indexes 0, 1 and 2.
            pictures = new ImageView[]{itemView.findViewById(R.id.image_left),
                    itemView.findViewById(R.id.image_middle), itemView.findViewById(R.id.image_right)};
        }
    }
}
