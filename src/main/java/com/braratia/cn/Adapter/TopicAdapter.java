/*
 * Feeds a RecyclerView with a list of Topic posts plus one trailing footer row. getItemViewType
 * picks a layout from each topic's image count, onCreateViewHolder inflates it and
 * onBindViewHolder fills it. No click is handled here: the avatar, like, share, follow button,
 * content and the row itself each post a GotoClass event carrying the bound position on the shared
 * EventBus. The footer posts its ProgressBar on the same bus while more data may come; after
 * setFooterState flags the end, it shows a message once and then shrinks to one pixel.
 * setFocusVisible and setFooterState notify nothing, so they only act on the next bind.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.braratia.cn.Activity.ScanPictureActivity;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.ScreenUtil;
import com.braratia.cn.Model.GotoClass;
import com.braratia.cn.Model.PictureResult;
import com.braratia.cn.Model.Topic;
import com.braratia.cn.R;
import com.braratia.cn.View.CircleImageView;
import com.braratia.cn.View.ExpandTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference from the constructor, so the caller's later edits to this list are what
     * the adapter shows, once the RecyclerView is told to refresh.
     */
    ArrayList<Topic> topics = null;
    Context context;
    private static int sCounter = 0;
    /**
     * View type codes; onCreateViewHolder compares against these four, and typeDefault is also
     * what any other type falls back to.
     */
    private int typePic4 = 0;
    private int typeDefault = 1;
    private int typeFooter = 2;
    private int typePic1 = 3;
    /**
     * One-shot flag: set by setFooterState, read and reset to false by the next footer bind.
     */
    private boolean noMoreData = false;
    /**
     * When false, the follow area is hidden on every post regardless of each topic's own is_show
     * flag.
     */
    private boolean showFocus = true;
    private int footerState = 0;

    public TopicAdapter(ArrayList<Topic> topics, Context context, EventBus eventBus) {
        this.topics = topics;
        this.context = context;
        // eventBus is declared at the bottom of the class; every click and footer event goes
        // through it.
        this.eventBus = eventBus;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still yields a single item. With 10
        // topics the count is 11 and position 10 is the footer.
        return topics.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is caught and logged, leaving that row partly filled instead
        // of crashing the list.
        try {
            // Positions below the list size are topics; the only other position is the footer.
            if (position < topics.size()) {
                if (holder instanceof Pic4ViewHolder) {
                    Pic4ViewHolder pic4ViewHolder = (Pic4ViewHolder) holder;
                    // The avatar is loaded with a placeholder while it arrives; when
                    // AppUtil.isEmpty reports no avatar, Glide.clear cancels any load still
                    // pending from the row's earlier use, so an old picture cannot land here
                    // afterwards.
                    if (!AppUtil.isEmpty(topics.get(position).getAvatar()))
                        Glide.with(context).load(topics.get(position).getAvatar()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.artboard).dontAnimate().into(pic4ViewHolder.photo);
                    else {
                        Glide.clear(pic4ViewHolder.photo);
                        pic4ViewHolder.photo.setImageResource(R.mipmap.artboard);
                    }
                    pic4ViewHolder.name.setText(topics.get(position).getUsername());
                    pic4ViewHolder.time.setText(topics.get(position).getUpdate_time());
                    // The follow area needs both the topic's is_show flag and the adapter-wide
                    // showFocus switch.
                    if (topics.get(position).isIs_show() && showFocus) {
                        pic4ViewHolder.focusDeleteLLayout.setVisibility(View.VISIBLE);
                        // Followed topics get white text on a filled background, others yellow
                        // text in an outline, with string edit_topic5 or edit_topic6.
                        if (topics.get(position).isIs_follow()) {
                            pic4ViewHolder.focusTV.setText(context.getResources().getString(R.string.edit_topic5));
                            pic4ViewHolder.focusTV.setTextColor(context.getResources().getColor(R.color.white));
                            pic4ViewHolder.focusTV.setBackgroundResource(R.drawable.yellow_fill_rectangle1);
                        } else {
                            pic4ViewHolder.focusTV.setText(context.getResources().getString(R.string.edit_topic6));
                            pic4ViewHolder.focusTV.setTextColor(context.getResources().getColor(R.color.yellow));
                            pic4ViewHolder.focusTV.setBackgroundResource(R.drawable.yellow_border_rectangle1);
                        }
                        // The listener is set only when the area is visible; a hidden area keeps
                        // whatever listener the recycled row had, but cannot be tapped while gone.
                        pic4ViewHolder.focusTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GotoClass.clickFocus focus = new GotoClass.clickFocus();
                                focus.setPosition(position);
                                eventBus.post(focus);
                            }
                        });
                    } else
                        pic4ViewHolder.focusDeleteLLayout.setVisibility(View.GONE);
                    // Text width is the screen width minus what ScreenUtil.dipToPx returns for 30,
                    // passed to ExpandTextView together with a maximum of 8 lines.
                    int w = ScreenUtil.getScreenWidth(context) - ScreenUtil.dipToPx(context, 30.0F);
                    pic4ViewHolder.content.setContentWidth(w);
                    pic4ViewHolder.content.setMaxLines(8);
                    // An empty string is set for missing content so a recycled row never keeps an
                    // earlier post's text.
                    if (!AppUtil.isEmpty(topics.get(position).getContent()))
                        pic4ViewHolder.content.setCloseText(topics.get(position).getContent());
                    else
                        pic4ViewHolder.content.setCloseText("");

                    // Prefixing "" turns the count into a string, so setText is not handed an int
                    // that it would take as a string resource id.
                    pic4ViewHolder.likeTV.setText("" + topics.get(position).getLike_count());
                    if (topics.get(position).isIf_like()) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.like_num_yellow);
                        // setCompoundDrawables draws a drawable only with bounds already set, so
                        // the intrinsic minimum size is applied first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        pic4ViewHolder.likeTV.setCompoundDrawables(drawable, null, null, null);
                        pic4ViewHolder.likeTV.setTextColor(context.getResources().getColor(R.color.custom_feedback4));
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.like_num);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        pic4ViewHolder.likeTV.setCompoundDrawables(drawable, null, null, null);
                        pic4ViewHolder.likeTV.setTextColor(context.getResources().getColor(R.color.hint_color4));
                    }
                    pic4ViewHolder.commentNumTV.setText("" + topics.get(position).getComment_count());
                    pic4ViewHolder.sendTV.setText("" + topics.get(position).getShare_count());

                    // The grid shows only with at least one image, and a new ImageGridAdapter is
                    // built on every bind.
                    if (topics.get(position).getImages() != null && topics.get(position).getImages().size() > 0) {
                        pic4ViewHolder.gridView.setVisibility(View.VISIBLE);
                        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(topics.get(position).getImages(), context);
                        pic4ViewHolder.gridView.setAdapter(imageGridAdapter);
                    } else
                        pic4ViewHolder.gridView.setVisibility(View.GONE);

                    // This listener and the ones below capture the position at bind time; the
                    // event receiver uses that index to find the topic.
                    pic4ViewHolder.photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickPhoto photo = new GotoClass.clickPhoto();
                            photo.setPosition(position);
                            eventBus.post(photo);
                        }
                    });

                    pic4ViewHolder.likeTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickLike like = new GotoClass.clickLike();
                            like.setPosition(position);
                            eventBus.post(like);
                        }
                    });

                    pic4ViewHolder.sendTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickSend send = new GotoClass.clickSend();
                            send.setPosition(position);
                            eventBus.post(send);
                        }
                    });

                    // A tap anywhere else on the row posts clickComment.
                    pic4ViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickComment comment = new GotoClass.clickComment();
                            comment.setPosition(position);
                            eventBus.post(comment);
                        }
                    });

                    // Taps on the text post clickCotent instead of the row's clickComment.
                    pic4ViewHolder.content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickCotent cotent = new GotoClass.clickCotent();
                            cotent.setPosition(position);
                            eventBus.post(cotent);
                        }
                    });

                } else if (holder instanceof PicOthersViewHolder) {
                    // Same steps as the Pic4 branch; this layout serves any image count other than
                    // one or four, including zero, where the grid is hidden.
                    PicOthersViewHolder picOthersViewHolder = (PicOthersViewHolder) holder;
                    if (!AppUtil.isEmpty(topics.get(position).getAvatar()))
                        Glide.with(context).load(topics.get(position).getAvatar()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.artboard).dontAnimate().into(picOthersViewHolder.photo);
                    else {
                        Glide.clear(picOthersViewHolder.photo);
                        picOthersViewHolder.photo.setImageResource(R.mipmap.artboard);
                    }
                    picOthersViewHolder.name.setText(topics.get(position).getUsername());
                    picOthersViewHolder.time.setText(topics.get(position).getUpdate_time());
                    if (topics.get(position).isIs_show() && showFocus) {
                        picOthersViewHolder.focusDeleteLLayout.setVisibility(View.VISIBLE);
                        if (topics.get(position).isIs_follow()) {
                            picOthersViewHolder.focusTV.setText(context.getResources().getString(R.string.edit_topic5));
                            picOthersViewHolder.focusTV.setTextColor(context.getResources().getColor(R.color.white));
                            picOthersViewHolder.focusTV.setBackgroundResource(R.drawable.yellow_fill_rectangle1);
                        } else {
                            picOthersViewHolder.focusTV.setText(context.getResources().getString(R.string.edit_topic6));
                            picOthersViewHolder.focusTV.setTextColor(context.getResources().getColor(R.color.yellow));
                            picOthersViewHolder.focusTV.setBackgroundResource(R.drawable.yellow_border_rectangle1);
                        }

                        picOthersViewHolder.focusTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GotoClass.clickFocus focus = new GotoClass.clickFocus();
                                focus.setPosition(position);
                                eventBus.post(focus);
                            }
                        });
                    } else
                        picOthersViewHolder.focusDeleteLLayout.setVisibility(View.GONE);
                    int w = ScreenUtil.getScreenWidth(context) - ScreenUtil.dipToPx(context, 30.0F);
                    picOthersViewHolder.content.setContentWidth(w);
                    picOthersViewHolder.content.setMaxLines(8);
                    if (!AppUtil.isEmpty(topics.get(position).getContent()))
                        picOthersViewHolder.content.setCloseText(topics.get(position).getContent());
                    else
                        picOthersViewHolder.content.setCloseText("");

                    picOthersViewHolder.likeTV.setText("" + topics.get(position).getLike_count());
                    if (topics.get(position).isIf_like()) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.like_num_yellow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        picOthersViewHolder.likeTV.setCompoundDrawables(drawable, null, null, null);
                        picOthersViewHolder.likeTV.setTextColor(context.getResources().getColor(R.color.custom_feedback4));
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.like_num);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        picOthersViewHolder.likeTV.setCompoundDrawables(drawable, null, null, null);
                        picOthersViewHolder.likeTV.setTextColor(context.getResources().getColor(R.color.hint_color4));
                    }
                    picOthersViewHolder.commentNumTV.setText("" + topics.get(position).getComment_count());
                    picOthersViewHolder.sendTV.setText("" + topics.get(position).getShare_count());

                    if (topics.get(position).getImages() != null && topics.get(position).getImages().size() > 0) {
                        picOthersViewHolder.gridView.setVisibility(View.VISIBLE);
                        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(topics.get(position).getImages(), context);
                        picOthersViewHolder.gridView.setAdapter(imageGridAdapter);
                    } else
                        picOthersViewHolder.gridView.setVisibility(View.GONE);

                    picOthersViewHolder.photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickPhoto photo = new GotoClass.clickPhoto();
                            photo.setPosition(position);
                            eventBus.post(photo);
                        }
                    });

                    picOthersViewHolder.likeTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickLike like = new GotoClass.clickLike();
                            like.setPosition(position);
                            eventBus.post(like);
                        }
                    });

                    picOthersViewHolder.sendTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickSend send = new GotoClass.clickSend();
                            send.setPosition(position);
                            eventBus.post(send);
                        }
                    });

                    picOthersViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickComment comment = new GotoClass.clickComment();
                            comment.setPosition(position);
                            eventBus.post(comment);
                        }
                    });

                    picOthersViewHolder.content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickCotent cotent = new GotoClass.clickCotent();
                            cotent.setPosition(position);
                            eventBus.post(cotent);
                        }
                    });

                } else if (holder instanceof Pic1ViewHolder) {
                    // Same steps again, except the single image goes into one ImageView instead of
                    // a grid.
                    Pic1ViewHolder pic1ViewHolder = (Pic1ViewHolder) holder;
                    if (!AppUtil.isEmpty(topics.get(position).getAvatar()))
                        Glide.with(context).load(topics.get(position).getAvatar()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.artboard).dontAnimate().into(pic1ViewHolder.photo);
                    else {
                        Glide.clear(pic1ViewHolder.photo);
                        pic1ViewHolder.photo.setImageResource(R.mipmap.artboard);
                    }
                    pic1ViewHolder.name.setText(topics.get(position).getUsername());
                    pic1ViewHolder.time.setText(topics.get(position).getUpdate_time());
                    if (topics.get(position).isIs_show() && showFocus) {
                        pic1ViewHolder.focusDeleteLLayout.setVisibility(View.VISIBLE);
                        if (topics.get(position).isIs_follow()) {
                            pic1ViewHolder.focusTV.setText(context.getResources().getString(R.string.edit_topic5));
                            pic1ViewHolder.focusTV.setTextColor(context.getResources().getColor(R.color.white));
                            pic1ViewHolder.focusTV.setBackgroundResource(R.drawable.yellow_fill_rectangle1);
                        } else {
                            pic1ViewHolder.focusTV.setText(context.getResources().getString(R.string.edit_topic6));
                            pic1ViewHolder.focusTV.setTextColor(context.getResources().getColor(R.color.yellow));
                            pic1ViewHolder.focusTV.setBackgroundResource(R.drawable.yellow_border_rectangle1);
                        }
                        pic1ViewHolder.focusTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GotoClass.clickFocus focus = new GotoClass.clickFocus();
                                focus.setPosition(position);
                                eventBus.post(focus);
                            }
                        });
                    } else
                        pic1ViewHolder.focusDeleteLLayout.setVisibility(View.GONE);
                    int w = ScreenUtil.getScreenWidth(context) - ScreenUtil.dipToPx(context, 30.0F);
                    pic1ViewHolder.content.setContentWidth(w);
                    pic1ViewHolder.content.setMaxLines(8);
                    if (!AppUtil.isEmpty(topics.get(position).getContent()))
                        pic1ViewHolder.content.setCloseText(topics.get(position).getContent());
                    else
                        pic1ViewHolder.content.setCloseText("");

                    pic1ViewHolder.likeTV.setText("" + topics.get(position).getLike_count());
                    if (topics.get(position).isIf_like()) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.like_num_yellow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        pic1ViewHolder.likeTV.setCompoundDrawables(drawable, null, null, null);
                        pic1ViewHolder.likeTV.setTextColor(context.getResources().getColor(R.color.custom_feedback4));
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.like_num);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        pic1ViewHolder.likeTV.setCompoundDrawables(drawable, null, null, null);
                        pic1ViewHolder.likeTV.setTextColor(context.getResources().getColor(R.color.hint_color4));
                    }
                    pic1ViewHolder.commentNumTV.setText("" + topics.get(position).getComment_count());
                    pic1ViewHolder.sendTV.setText("" + topics.get(position).getShare_count());

                    if (topics.get(position).getImages() != null && topics.get(position).getImages().size() > 0) {
                        pic1ViewHolder.iv.setVisibility(View.VISIBLE);
                        // The row shows the first image's small URL; its big URL goes to the
                        // viewer on tap.
                        Glide.with(context).load(topics.get(position).getImages().get(0).getSmall()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.artboard).dontAnimate().into(pic1ViewHolder.iv);
                        pic1ViewHolder.iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the picture opens the viewer on it.
                                Intent intent = new Intent(context, ScanPictureActivity.class);
                                // The topic is read again at tap time, so the viewer gets whatever
                                // the list holds at this index then.
                                intent.putExtra("Url", topics.get(position).getImages().get(0).getBig());
                                intent.putExtra("Images", new Gson().toJson(topics.get(position).getImages()));
                                intent.putExtra("Index", 0);
                                // The viewer receives the big URL, the whole image list as Gson
                                // JSON, index 0 and type 3.
                                intent.putExtra("Type", 3);
                                context.startActivity(intent);
                            }
                        });
                    } else
                        pic1ViewHolder.iv.setVisibility(View.GONE);

                    pic1ViewHolder.photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickPhoto photo = new GotoClass.clickPhoto();
                            photo.setPosition(position);
                            eventBus.post(photo);
                        }
                    });

                    pic1ViewHolder.likeTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickLike like = new GotoClass.clickLike();
                            like.setPosition(position);
                            eventBus.post(like);
                        }
                    });

                    pic1ViewHolder.sendTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickSend send = new GotoClass.clickSend();
                            send.setPosition(position);
                            eventBus.post(send);
                        }
                    });

                    pic1ViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickComment comment = new GotoClass.clickComment();
                            comment.setPosition(position);
                            eventBus.post(comment);
                        }
                    });

                    pic1ViewHolder.content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GotoClass.clickCotent cotent = new GotoClass.clickCotent();
                            cotent.setPosition(position);
                            eventBus.post(cotent);
                        }
                    });
                }
            } else if (holder instanceof ProgressViewHolder) {
                final ProgressViewHolder footerViewHolder = (ProgressViewHolder) holder;
                // Height is reset to 40 via dipToPx and width to -1 (MATCH_PARENT) on every bind,
                // because the no-more-data path below shrinks the same params to one pixel.
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) footerViewHolder.itemView.getLayoutParams();
                layoutParams.height = ScreenUtil.dipToPx(context,40);
                layoutParams.width = -1;
                footerViewHolder.itemView.setLayoutParams(layoutParams);
                footerViewHolder.itemView.setVisibility(View.VISIBLE);
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.textView.setText(context.getResources().getString(R.string.loading));
                // While more data may come, the spinner runs and the ProgressBar itself is posted
                // as an event, telling subscribers the footer has come into view.
                if(!noMoreData)
                {
                    footerViewHolder.progressBar.setIndeterminate(true);
                    eventBus.post(footerViewHolder.progressBar);
                }
                else {
                    // Consumes the flag, so the next footer bind shows loading again unless
                    // setFooterState is called first.
                    noMoreData = false;   //为下次刷新
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.textView.setText(context.getResources().getString(R.string.no_news));
                    // After 1500 ms the footer drops to one pixel high but stays visible, so the
                    // end message is seen briefly and then takes no space. The Handler runs the
                    // task on the thread that bound the row.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutParams.height = 1;
                            layoutParams.width = -1;
                            footerViewHolder.itemView.setLayoutParams(layoutParams);
                            footerViewHolder.itemView.setVisibility(View.VISIBLE);
                        }
                    }, 1500L);//设置的延迟时间，此处是1.5秒
                }
            }

        } catch (Exception e) {
            // Failures are printed and logged but not rethrown; the row stays as far as binding
            // got.
            e.printStackTrace();
            LogUtil.logDebug("TopicAdapter 异常:", e.toString());
        }
    }

    /**
     * Nothing is refreshed here; rows already bound keep their follow area until rebound.
     */
    public void setFocusVisible(boolean show) {
        showFocus = show;
    }

    /**
     * noMoreData is read by the next footer bind only; state is stored in footerState.
     */
    public void setFooterState(boolean noMoreData, int state) {
        this.noMoreData = noMoreData;
        footerState = state;
    }

    @Override
    public int getItemViewType(int position) {
        // Exactly 4 images give typePic4 (0) and exactly 1 gives typePic1 (3); null, 0, 2, 3 or 5
        // and more give typeDefault (1). Position topics.size() gives typeFooter (2).
        return position < topics.size() ? (topics.get(position).getImages()!=null && topics.get(position).getImages().size()==4 ? typePic4
                : (topics.get(position).getImages()!=null && topics.get(position).getImages().size()==1 ? typePic1 : typeDefault )): typeFooter;
    }

    class Pic4ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Photo)
        CircleImageView photo;
        @BindView(R.id.Name)
        TextView name;
        @BindView(R.id.Time)
        TextView time;
        @BindView(R.id.FocusIV)
        ImageView focusIV;
        @BindView(R.id.FocusDeleteLLayout)
        LinearLayout focusDeleteLLayout;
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

        public Pic4ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Row for all other image counts; its field set matches Pic4ViewHolder, but it is inflated
     * from item_topic_pics.
     */
    class PicOthersViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Photo)
        CircleImageView photo;
        @BindView(R.id.Name)
        TextView name;
        @BindView(R.id.Time)
        TextView time;
        @BindView(R.id.FocusIV)
        ImageView focusIV;
        @BindView(R.id.FocusDeleteLLayout)
        LinearLayout focusDeleteLLayout;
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

        public PicOthersViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Row for single-image posts, with an ImageView under R.id.IV in place of the grid.
     */
    class Pic1ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Photo)
        CircleImageView photo;
        @BindView(R.id.Name)
        TextView name;
        @BindView(R.id.Time)
        TextView time;
        @BindView(R.id.FocusIV)
        ImageView focusIV;
        @BindView(R.id.FocusDeleteLLayout)
        LinearLayout focusDeleteLLayout;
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

        public Pic1ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Footer row with the spinner and the loading or end text, bound from item_foot1.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.BottomTextView)
        TextView textView;
        @BindView(R.id.ProgressBar)
        ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Footer is tested first; any type other than footer, pic4 or pic1 falls to the last
        // branch, which is why typeDefault needs no explicit test.
        if (viewType == typeFooter) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot1, parent, false);
            holder = new ProgressViewHolder(view);
        } else if (viewType == typePic4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_pic4, parent, false);
            holder = new Pic4ViewHolder(view);
        } else if (viewType == typePic1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_pic1, parent, false);
            holder = new Pic1ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_pics, parent, false);
            holder = new PicOthersViewHolder(view);
        }

        return holder;
    }

    /**
     * Shared bus set by the constructor; the owner must subscribe to the GotoClass events and
     * ProgressBar posts for clicks and loading to have any effect.
     */
    EventBus eventBus;

}
