/*
 * Shows topics in a RecyclerView, picking one of three row layouts by how many images a topic has,
 * and adds one footer row after the last topic. getItemViewType maps each position to a type,
 * onCreateViewHolder inflates the layout for that type and binds its views through ButterKnife,
 * and onBindViewHolder fills the row from the topic at that position. Each bind attaches click
 * listeners built from this adapter and the bound position. The footer's mode is shared state in
 * noMore: setFooterState sets it, and the next footer bind either posts the ProgressBar on the
 * EventBus or shows the no_news text and clears the flag.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ScreenUtil;
import com.braratia.cn.Model.PictureResult;
import com.braratia.cn.Model.Topic;
import com.braratia.cn.R;
import com.braratia.cn.View.CircleImageView;
import com.braratia.cn.View.ExpandTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Row count is always topics.size() plus one footer, and the view type is what ties each position
 * to a holder class.
 */
public class MyTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list reference is kept as passed in, so changes the caller makes to it are read on the
     * next bind or count.
     */
    ArrayList<Topic> topics;
    Context context;
    /**
     * Receives this footer's ProgressBar as an event each time the footer binds in loading mode.
     */
    EventBus eventBus;
    private static int counter = 0;
    /**
     * View-type ids produced by getItemViewType and matched in onCreateViewHolder; only their
     * distinctness matters.
     */
    private int TYPE_PIC4 = 0;
    private int TYPE_PICS = 1;
    private int TYPE_FOOTER = 2;
    private int TYPE_PIC1 = 3;

    /**
     * One-shot flag: true only between a setFooterState(true, …) call and the next footer bind,
     * which resets it.
     */
    private boolean noMore = false;
    private int footerState = 0;

    public MyTopicAdapter(ArrayList<Topic> topicList, Context context, EventBus eventBus) {
        topics = topicList;
        this.context = context;
        this.eventBus = eventBus;
    }


    @Override
    public int getItemCount() {
        // The extra row is the footer. An empty list still gives 1, so the footer alone is bound
        // at position 0.
        return topics.size() + 1;
    }

    /**
     * Positions below topics.size() are topic rows, filled according to the holder's concrete
     * class. The holder class follows from getItemViewType through onCreateViewHolder, so the
     * instanceof checks and the type mapping must stay in step. The position equal to
     * topics.size() is the footer.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (position < topics.size()) {
            if (holder instanceof Pic4ViewHolder) {

                final Pic4ViewHolder viewHolder = (Pic4ViewHolder) holder;

                // Glide loads only when the avatar is non-empty. Memory caching is kept, disk
                // caching is off, the artboard image shows while loading, and dontAnimate drops
                // the crossfade.
                if (!AppUtil.isEmpty(topics.get(position).getAvatar())) {
                    Glide.with(context)
                            .load(topics.get(position).getAvatar())
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.artboard)
                            .dontAnimate().into(viewHolder.photo);
                }

                viewHolder.name.setText(topics.get(position).getUsername());
                viewHolder.time.setText(topics.get(position).getUpdate_time());
                // Every topic layout shows the delete icon and hides the follow icon and text.
                // Visibility is set on every bind because a recycled holder may carry another
                // row's state.
                viewHolder.focusDeleteLLayout.setVisibility(View.VISIBLE);
                viewHolder.focusTV.setVisibility(View.GONE);
                viewHolder.focusIV.setVisibility(View.GONE);
                viewHolder.deleteIV.setVisibility(View.VISIBLE);
                // Each listener receives this adapter and the position captured at bind time, not
                // a position looked up at click time.
                viewHolder.deleteIV.setOnClickListener(new MyTopicFocusClickListener(this, position));


                // Text width is the screen width minus 30dp. For example, on a 1080 px screen
                // where dipToPx(…, 30) gives 90, contentWidth is 990.
                int contentWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dipToPx(context, 30.0F);
                viewHolder.content.setContentWidth(contentWidth);
                viewHolder.content.setMaxLines(8);
                viewHolder.content.setCloseText(topics.get(position).getContent());

                // Concatenating with "" hands setText a CharSequence; a bare int would be taken as
                // a string resource id.
                viewHolder.likeTV.setText("" + topics.get(position).getLike_count());
                // Both branches set the icon and the colour, so a recycled row never keeps the
                // previous topic's liked look.
                if (topics.get(position).isIf_like()) {
                    Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.like_num_yellow);
                    // setCompoundDrawables draws only within the drawable's own bounds, so the
                    // bounds are set to its minimum size first or the icon would not appear.
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    viewHolder.likeTV.setCompoundDrawables(drawableLeft, null, null, null);
                    viewHolder.likeTV.setTextColor(context.getResources().getColor(R.color.custom_feedback4));
                } else {
                    Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.like_num);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    viewHolder.likeTV.setCompoundDrawables(drawableLeft, null, null, null);
                    viewHolder.likeTV.setTextColor(context.getResources().getColor(R.color.hint_color4));
                }

                viewHolder.commentNumTV.setText("" + topics.get(position).getComment_count());
                viewHolder.sendTV.setText("" + topics.get(position).getShare_count());

                // getItemViewType gives this holder only to topics with exactly four images, so in
                // this branch the check acts as a guard.
                if (topics.get(position).getImages() != null && topics.get(position).getImages().size() > 0) {
                    viewHolder.gridView.setVisibility(View.VISIBLE);

                    // A new ImageGridAdapter replaces the recycled grid's adapter on every bind,
                    // so the grid always shows this topic's images.
                    ImageGridAdapter adapter = new ImageGridAdapter(topics.get(position).getImages(), context);
                    viewHolder.gridView.setAdapter(adapter);
                } else {
                    viewHolder.gridView.setVisibility(View.GONE);
                }

                viewHolder.photo.setOnClickListener(new MyTopicPhotoTapListener(this, position));
                viewHolder.likeTV.setOnClickListener(new MyTopicLikeTapListener(this, position));
                viewHolder.sendTV.setOnClickListener(new MyTopicSendPressListener(this, position));
                // The content view has its own listener, so taps on the text go there rather than
                // to the itemView listener.
                viewHolder.itemView.setOnClickListener(new MyTopicContentOpenListener(this, position));
                viewHolder.content.setOnClickListener(new MyTopicContentViewListener(this, position));

            } else if (holder instanceof PicOthersViewHolder) {

                // This holder serves topics whose image list is null or has any count other than
                // one or four, including zero.
                final PicOthersViewHolder viewHolder = (PicOthersViewHolder) holder;
                if (!AppUtil.isEmpty(topics.get(position).getAvatar())) {
                    Glide.with(context)
                            .load(topics.get(position).getAvatar())
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.artboard)
                            .dontAnimate().into(viewHolder.photo);
                }
                viewHolder.name.setText(topics.get(position).getUsername());
                viewHolder.time.setText(topics.get(position).getUpdate_time());
                viewHolder.focusDeleteLLayout.setVisibility(View.VISIBLE);
                viewHolder.focusTV.setVisibility(View.GONE);
                viewHolder.focusIV.setVisibility(View.GONE);
                viewHolder.deleteIV.setVisibility(View.VISIBLE);
                viewHolder.deleteIV.setOnClickListener(new MyTopicFocusPressListener(this, position));


                int contentWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dipToPx(context, 30.0F);
                viewHolder.content.setContentWidth(contentWidth);
                viewHolder.content.setMaxLines(8);
                viewHolder.content.setCloseText(topics.get(position).getContent());

                viewHolder.likeTV.setText("" + topics.get(position).getLike_count());
                if (topics.get(position).isIf_like()) {
                    Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.like_num_yellow);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    viewHolder.likeTV.setCompoundDrawables(drawableLeft, null, null, null);

                    viewHolder.likeTV.setTextColor(context.getResources().getColor(R.color.custom_feedback4));
                } else {
                    Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.like_num);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    viewHolder.likeTV.setCompoundDrawables(drawableLeft, null, null, null);
                    viewHolder.likeTV.setTextColor(context.getResources().getColor(R.color.hint_color4));
                }


                viewHolder.commentNumTV.setText("" + topics.get(position).getComment_count());
                viewHolder.sendTV.setText("" + topics.get(position).getShare_count());

                // A topic with no images reaches here through TYPE_PICS and gets its grid hidden.
                // A topic with three images gets a grid backed by those three entries.
                if (topics.get(position).getImages() != null && topics.get(position).getImages().size() > 0) {
                    viewHolder.gridView.setVisibility(View.VISIBLE);

                    ImageGridAdapter adapter = new ImageGridAdapter(topics.get(position).getImages(), context);
                    viewHolder.gridView.setAdapter(adapter);
                } else {
                    viewHolder.gridView.setVisibility(View.GONE);
                }

                viewHolder.photo.setOnClickListener(new MyTopicPhotoPressListener(this, position));
                viewHolder.likeTV.setOnClickListener(new MyTopicLikePressListener(this, position));
                // Only this branch and the Pic1 branch attach a listener to the comment count.
                viewHolder.commentNumTV.setOnClickListener(new MyTopicIgnoreClickListener(this));
                viewHolder.sendTV.setOnClickListener(new MyTopicSendClickListener(this, position));
                viewHolder.itemView.setOnClickListener(new MyTopicContentClickListener(this, position));
                viewHolder.content.setOnClickListener(new MyTopicContentTapListener(this, position));
            } else if (holder instanceof Pic1ViewHolder) {

                // A Pic1 row has exactly one image, which is shown in a single ImageView instead
                // of a grid.
                final Pic1ViewHolder viewHolder = (Pic1ViewHolder) holder;
                if (!AppUtil.isEmpty(topics.get(position).getAvatar())) {
                    Glide.with(context)
                            .load(topics.get(position).getAvatar())
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.artboard)
                            .dontAnimate().into(viewHolder.photo);
                }
                viewHolder.name.setText(topics.get(position).getUsername());
                viewHolder.time.setText(topics.get(position).getUpdate_time());
                viewHolder.focusDeleteLLayout.setVisibility(View.VISIBLE);
                viewHolder.focusTV.setVisibility(View.GONE);
                viewHolder.focusIV.setVisibility(View.GONE);
                viewHolder.deleteIV.setVisibility(View.VISIBLE);
                viewHolder.deleteIV.setOnClickListener(new MyTopicFocusTapListener(this, position));


                int contentWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dipToPx(context, 30.0F);
                viewHolder.content.setContentWidth(contentWidth);
                viewHolder.content.setMaxLines(8);
                viewHolder.content.setCloseText(topics.get(position).getContent());

                viewHolder.likeTV.setText("" + topics.get(position).getLike_count());
                if (topics.get(position).isIf_like()) {
                    Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.like_num_yellow);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    viewHolder.likeTV.setCompoundDrawables(drawableLeft, null, null, null);

                    viewHolder.likeTV.setTextColor(context.getResources().getColor(R.color.custom_feedback4));
                } else {
                    Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.like_num);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    viewHolder.likeTV.setCompoundDrawables(drawableLeft, null, null, null);
                    viewHolder.likeTV.setTextColor(context.getResources().getColor(R.color.hint_color4));
                }


                viewHolder.commentNumTV.setText("" + topics.get(position).getComment_count());
                viewHolder.sendTV.setText("" + topics.get(position).getShare_count());

                if (topics.get(position).getImages() != null && topics.get(position).getImages().size() > 0) {
                    viewHolder.iv.setVisibility(View.VISIBLE);

                    // Only entry 0 exists for this view type, and its small URL is loaded with the
                    // same Glide options as the avatar.
                    Glide.with(context)
                            .load(topics.get(position).getImages().get(0).getSmall())
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.artboard)
                            .dontAnimate().into(viewHolder.iv);

                    // The image listener is attached only while iv is visible.
                    viewHolder.iv.setOnClickListener(new MyTopicImageClickListener(this, position));
                } else {
                    viewHolder.iv.setVisibility(View.GONE);
                }

                viewHolder.photo.setOnClickListener(new MyTopicPhotoClickListener(this, position));
                viewHolder.likeTV.setOnClickListener(new MyTopicLikeClickListener(this, position));
                viewHolder.commentNumTV.setOnClickListener(new MyTopicNoopClickListener(this));
                viewHolder.sendTV.setOnClickListener(new MyTopicSendTapListener(this, position));
                viewHolder.itemView.setOnClickListener(new MyTopicContentPressListener(this, position));
                viewHolder.content.setOnClickListener(new MyTopicContentHoldListener(this, position));
            }

        } else if (holder instanceof ProgressViewHolder) {
            // Footer branch, reached only at position topics.size().
            final ProgressViewHolder viewHolder = (ProgressViewHolder) holder;

            // Size and visibility are restored on every footer bind, so any change made to these
            // params or the view after an earlier bind is undone here. The cast holds because
            // onCreateViewHolder inflates with the RecyclerView as parent.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            // The height comes from ScreenUtil.dipToPx(context, 40), not a raw pixel count.
            params.height = ScreenUtil.dipToPx(context, 40);
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            viewHolder.itemView.setLayoutParams(params);
            viewHolder.itemView.setVisibility(View.VISIBLE);

            // The footer is reset to its loading look before noMore decides which mode wins.
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.textView.setText(context.getResources().getString(R.string.loading));

            // In loading mode the bar spins indeterminately and is itself posted as the event, so
            // EventBus subscribers for ProgressBar get this footer's bar.
            if (!noMore) {
                viewHolder.progressBar.setIndeterminate(true);
                eventBus.post(viewHolder.progressBar);
            } else {
                // Resetting the flag first means only this one bind shows the no_news text. The
                // next footer bind returns to loading unless setFooterState sets noMore again.
                noMore = false;

                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.textView.setText(context.getResources().getString(R.string.no_news));
                // new Handler() uses the looper of the binding thread, which for RecyclerView is
                // the main thread. ProgressCollapseTask runs there 1500 ms later with the same
                // params and holder.
                new Handler().postDelayed(new ProgressCollapseTask(this, params, viewHolder), 1500L);

            }

        }
    }

    /**
     * Affects only the next footer bind. A true noMore is consumed there, while footerState is
     * just stored.
     */
    public void setFooterState(boolean noMore, int footerState) {
        this.noMore = noMore;
        this.footerState = footerState;
    }

    /**
     * Maps image count to row type: exactly 4 gives TYPE_PIC4, exactly 1 gives TYPE_PIC1, and null
     * or any other count, 0 included, gives TYPE_PICS. For example, 3 images give TYPE_PICS, so
     * the row is inflated from item_topic_pics into a PicOthersViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < topics.size()) {
            if (topics.get(position).getImages() != null && topics.get(position).getImages().size() == 4) {
                return TYPE_PIC4;
            } else if (topics.get(position).getImages() != null && topics.get(position).getImages().size() == 1) {
                return TYPE_PIC1;
            } else {
                return TYPE_PICS;
            }

        } else {
            // Every position at or past topics.size() is the footer; getItemCount allows only one
            // such position.
            return TYPE_FOOTER;
        }
    }

    /**
     * Each type maps to one layout and one holder class. Inflating with parent and attachToRoot
     * false gives the row RecyclerView layout params without attaching it, since RecyclerView
     * attaches rows itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot1, parent, false);
            holder = new ProgressViewHolder(v);
        } else if (viewType == TYPE_PIC4) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_pic4, parent, false);
            holder = new Pic4ViewHolder(v);
        } else if (viewType == TYPE_PIC1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_pic1, parent, false);
            holder = new Pic1ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_pics, parent, false);
            holder = new PicOthersViewHolder(v);
        }
        return holder;
    }


    /**
     * ButterKnife.bind fills both fields through MyTopicAdapter$ProgressViewHolder_ViewBinding
     * when the holder is created, so item_foot1 must contain both ids.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ProgressBar)
        ProgressBar progressBar;
        @BindView(R.id.BottomTextView)
        TextView textView;

        public ProgressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Binding runs in the constructor, and it throws if item_topic_pic4 lacks any of these ids.
     * The fields match PicOthersViewHolder one for one.
     */
    class Pic4ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Photo)
        CircleImageView photo;
        @BindView(R.id.Name)
        TextView name;
        @BindView(R.id.Time)
        TextView time;
        @BindView(R.id.FocusDeleteLLayout)
        LinearLayout focusDeleteLLayout;
        @BindView(R.id.FocusIV)
        ImageView focusIV;
        @BindView(R.id.FocusTV)
        TextView focusTV;
        @BindView(R.id.Content)
        ExpandTextView content;
        @BindView(R.id.GridView)
        GridView gridView;
        @BindView(R.id.LikeTV)
        TextView likeTV;
        @BindView(R.id.CommentNumTV)
        TextView commentNumTV;
        @BindView(R.id.SendTV)
        TextView sendTV;
        @BindView(R.id.DeleteIV)
        ImageView deleteIV;

        public Pic4ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    /**
     * Same fields as the grid holders, except that iv replaces gridView for the single image.
     */
    class Pic1ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Photo)
        CircleImageView photo;
        @BindView(R.id.Name)
        TextView name;
        @BindView(R.id.Time)
        TextView time;
        @BindView(R.id.FocusDeleteLLayout)
        LinearLayout focusDeleteLLayout;
        @BindView(R.id.FocusIV)
        ImageView focusIV;
        @BindView(R.id.FocusTV)
        TextView focusTV;
        @BindView(R.id.Content)
        ExpandTextView content;
        @BindView(R.id.IV)
        ImageView iv;
        @BindView(R.id.LikeTV)
        TextView likeTV;
        @BindView(R.id.CommentNumTV)
        TextView commentNumTV;
        @BindView(R.id.SendTV)
        TextView sendTV;
        @BindView(R.id.DeleteIV)
        ImageView deleteIV;

        public Pic1ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filled the same way as Pic4ViewHolder, but from item_topic_pics, which must offer the same
     * twelve ids.
     */
    class PicOthersViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Photo)
        CircleImageView photo;
        @BindView(R.id.Name)
        TextView name;
        @BindView(R.id.Time)
        TextView time;
        @BindView(R.id.FocusDeleteLLayout)
        LinearLayout focusDeleteLLayout;
        @BindView(R.id.FocusIV)
        ImageView focusIV;
        @BindView(R.id.FocusTV)
        TextView focusTV;
        @BindView(R.id.Content)
        ExpandTextView content;
        @BindView(R.id.GridView)
        GridView gridView;
        @BindView(R.id.LikeTV)
        TextView likeTV;
        @BindView(R.id.CommentNumTV)
        TextView commentNumTV;
        @BindView(R.id.SendTV)
        TextView sendTV;
        @BindView(R.id.DeleteIV)
        ImageView deleteIV;

        public PicOthersViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
