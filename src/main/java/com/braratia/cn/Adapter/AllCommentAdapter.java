/*
 * Binds a list of Comment, held by reference, to item_all_comment rows. Each bind parses the
 * comment's picture JSON with Gson into a URL list, then walks the three image slots in order:
 * slot i shows a picture and gets a listener only when there is an i-th URL; otherwise it is
 * hidden and its listener removed. Every slot is set on each bind, so a recycled row never keeps a
 * previous comment's picture or click.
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
import com.google.gson.Gson;
import com.braratia.cn.Model.Comment;
import com.braratia.cn.R;

import java.util.ArrayList;

/**
 * The show-off comments: each row shows the comment's text and up to three of its pictures (imgs,
 * a JSON list of URLs); a tap on a picture opens the viewer at that picture.
 */
public class AllCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Comment> comments;
    Context context;

    public AllCommentAdapter(ArrayList<Comment> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentViewHolder holder = (CommentViewHolder) viewHolder;
        Comment comment = comments.get(position);
        holder.description.setText(comment.getDescription());
        // Gson returns null for a null imgs string; the check below turns that into an empty list
        // so that all three slots hide.
        ArrayList<String> urls = new Gson().fromJson(comment.getImgs(), new StringListTypeToken(this).getType());
        if (urls == null) {
            urls = new ArrayList<>();
        }
        // Slots and listeners are paired by index, and every listener gets the same URL list: left
        // uses AllCommentImageClickListener, middle ScanFirstPictureListener, right
        // ScanSecondPictureListener.
        ImageView[] images = {holder.imageLeft, holder.imageMiddle, holder.imageRight};
        View.OnClickListener[] listeners = {new AllCommentImageClickListener(this, urls),
                new ScanFirstPictureListener(this, urls), new ScanSecondPictureListener(this, urls)};
        // Example: with two URLs, left and middle show and get listeners while right is hidden
        // with no listener; with five URLs, only the first three are shown.
        for (int i = 0; i < images.length; i++) {
            if (i < urls.size()) {
                images[i].setVisibility(View.VISIBLE);
                // Glide loads asynchronously and shows the artboard placeholder in the slot until
                // the picture arrives.
                Glide.with(context).load(urls.get(i)).placeholder(R.mipmap.artboard).into(images[i]);
                images[i].setOnClickListener(listeners[i]);
            } else {
                images[i].setVisibility(View.GONE);
                images[i].setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView description;
        ImageView imageLeft;
        ImageView imageMiddle;
        ImageView imageRight;

        /**
         * The views are looked up once per holder, so binding does no findViewById.
         */
        CommentViewHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView.findViewById(R.id.Description);
            imageLeft = (ImageView) itemView.findViewById(R.id.image_left);
            imageMiddle = (ImageView) itemView.findViewById(R.id.image_middle);
            imageRight = (ImageView) itemView.findViewById(R.id.image_right);
        }
    }
}
