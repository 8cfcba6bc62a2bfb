/*
 * Feeds a RecyclerView with one row per article plus one trailing footer row. getItemViewType
 * picks a view type from each article's category and image count. onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills in text, Glide images and click listeners, and
 * collapses ad rows to zero size. The footer either shows a loading bar and posts that ProgressBar
 * on the EventBus, or, when noMoreNews is set, shows a no-news message once and schedules a hide.
 * The articles list, noMoreNews and footerMode are read at bind time, so setFooterState only takes
 * effect the next time the footer is bound.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.ScreenUtil;
import com.braratia.cn.Model.Articles;
import com.braratia.cn.R;
import com.braratia.cn.listener.ItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept by reference, not copied. The footer's position is always articles.size(),
     * so changes the caller makes here move the footer once RecyclerView is notified.
     */
    ArrayList<Articles> articles;
    private Context context;
    /**
     * These are the ids getItemViewType returns. onCreateViewHolder gives 0 and 6 one holder, and
     * 3 and 7 another. It sends 2, and any id it does not list, to the three-pic layout. 9 is only
     * ever returned for the footer.
     */
    private final int typeAdvertise=0;
    private final int typeNewsOnePic=1;
    private final int typeNewsThreePic=2;
    private final int typeSecondAdvertise=3;
    private final int typeGoogleAdvertise1=4;
    private final int typeGoogleAdvertise2=5;
    private final int typeAdvertiseImages=6;
    private final int typeSecondAdvertiseItem=7;
    private final int typeText=8;
    private final int typeFooter=9;
    /**
     * Package-private, like articles and eventBus, so other classes in this package that hold the
     * adapter can read it.
     */
    ItemClickListener listener;
    /**
     * One-shot flag. When true, the next footer bind shows the no-news text and sets this back to
     * false.
     */
    private boolean noMoreNews = false;
    /**
     * Only the value 1 is tested. With it, a footer at a position from 1 to 9 (one to nine
     * articles) is collapsed instead of posting to the EventBus.
     */
    private int footerMode = 0;
    /**
     * Receives the footer's ProgressBar whenever a footer bind neither ends in the no-news message
     * nor collapses.
     */
    EventBus eventBus;

    public ArticleAdapter(ArrayList<Articles> articles, Context context, EventBus eventBus) {
        this.articles = articles;
        this.context = context;
        this.eventBus = eventBus;
    }

    /**
     * Lets the very first footer bind show the no-news message instead of the loading bar.
     */
    public ArticleAdapter(ArrayList<Articles> articles, Context context, EventBus eventBus, boolean noMoreNews) {
        this.articles = articles;
        this.context = context;
        this.eventBus = eventBus;
        this.noMoreNews = noMoreNews;
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the footer, so an empty list still yields one row: the
        // footer at position 0.
        return articles.size() + 1;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Any exception while binding is logged and reported by the catch below, such as a null
        // create time reaching split. The row then keeps whatever was set before the failure.
        try {
            // Positions below the list size are articles. The single position equal to the size is
            // the footer.
            if (position < articles.size()) {
                // The row click listener is replaced on every bind, so a recycled row carries the
                // position it now shows.
                viewHolder.itemView.setOnClickListener(new ArticleItemClickListener(this, position));

                if (viewHolder instanceof AdvertiseViewHolder) {
                    AdvertiseViewHolder holder = (AdvertiseViewHolder) viewHolder;
                    holder.author.setText(articles.get(position).getAuthor());
                    // Keeps the text before the first space of the create time, or the whole value
                    // if it has no space. The view is hidden right after, so the text only shows
                    // if the visibility changes later.
                    holder.time.setText(articles.get(position).getCreate_time().split(" ")[0]);
                    holder.time.setVisibility(View.GONE);
                    holder.title.setText(articles.get(position).getTitle());

                    // With null or empty images, the image is cleared so a recycled row does not
                    // keep an older picture.
                    ArrayList images = articles.get(position).getImages();
                    if(images!=null&&images.size()>0) {
                        Glide.with(context)
                                .load((String) images.get(0))
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(0)
                                .centerCrop()
                                .into(holder.imageRef.get());
                    }else
                        holder.imageRef.get().setImageDrawable(null);

                } else if (viewHolder instanceof TextViewHolder) {
                    TextViewHolder holder = (TextViewHolder) viewHolder;
                    // In this layout and both picture layouts, the Author view shows the like
                    // count and CommentNum shows the comment count.
                    holder.author.setText(articles.get(position).getLike_count());
                    holder.commentNum.setText(articles.get(position).getComment_count());
                    holder.time.setText(articles.get(position).getCreate_time().split(" ")[0]);
                    holder.time.setVisibility(View.GONE);
                    holder.title.setText(articles.get(position).getTitle());
                    holder.newsContent.setText(articles.get(position).getDescription());
                }else if (viewHolder instanceof SecondAdvertiseViewHolder) {
                    SecondAdvertiseViewHolder holder = (SecondAdvertiseViewHolder) viewHolder;
                    holder.author.setText(articles.get(position).getAuthor());
                    holder.time.setText(articles.get(position).getCreate_time().split(" ")[0]);
                    holder.time.setVisibility(View.GONE);
                    holder.title.setText(articles.get(position).getTitle());
                    holder.description.setText(articles.get(position).getDescription());

                    ArrayList images = articles.get(position).getImages();
                    // Unlike the first branch, a missing image falls back to the artboard
                    // drawable. The same drawable is Glide's placeholder while loading, and memory
                    // caching stays on while disk caching is off.
                    if(images!=null&&images.size()>0) {
                        Glide.with(context)
                                .load(images.get(0))
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.artboard)
                                .centerCrop()
                                .into(holder.imageRef.get());
                    }else
                        holder.imageRef.get().setImageDrawable(context.getResources().getDrawable(R.mipmap.artboard));

                } else if (viewHolder instanceof GoogleViewHolder1) {
                    GoogleViewHolder1 holder = (GoogleViewHolder1) viewHolder;
                    // Ad rows of both kinds are shrunk to 0×0 and set GONE on every bind, so they
                    // take no space. Their adView child is never filled here. The cast relies on
                    // RecyclerView giving its children RecyclerView.LayoutParams.
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    holder.itemView.setLayoutParams(layoutParams);
                    holder.itemView.setVisibility(View.GONE);
                }else if(viewHolder instanceof  GoogleViewHolder2){
                    GoogleViewHolder2 holder = (GoogleViewHolder2) viewHolder;
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    holder.itemView.setLayoutParams(layoutParams);
                    holder.itemView.setVisibility(View.GONE);
                }else if (viewHolder instanceof NewPic1ViewHolder) {
                    NewPic1ViewHolder holder = (NewPic1ViewHolder) viewHolder;
                    holder.author.setText(articles.get(position).getLike_count());
                    holder.commentNum.setText(articles.get(position).getComment_count());
                    holder.time.setText(articles.get(position).getCreate_time().split(" ")[0]);
                    holder.time.setVisibility(View.GONE);
                    // Both branches set visibility and text, because a recycled holder may still
                    // show the previous row's badge. A vip of 0 hides the badge; any other value
                    // shows vip_bonus.
                    if(articles.get(position).getVip()==0) {
                        holder.vipTV.setVisibility(View.GONE);
                        holder.vipTV.setText("0");
                    }
                    else {
                        holder.vipTV.setVisibility(View.VISIBLE);
                        holder.vipTV.setText(""+articles.get(position).getVip_bonus());
                    }
                    // Like and comment taps get their own listeners for this position, in addition
                    // to the row click set above.
                    holder.author.setOnClickListener(new ArticleLikeClickListener(this,position));
                    holder.commentNum.setOnClickListener(new ArticleCommentClickListener(this,position));
                    holder.title.setText(articles.get(position).getTitle());
                    ArrayList images = articles.get(position).getImages();
                    if(images!=null&&images.size()>0) {
                        Glide.with(context)
                                .load(images.get(0))
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.artboard)
                                .centerCrop()
                                .into(holder.imageRef.get());
                    }else
                        holder.imageRef.get().setImageDrawable(context.getResources().getDrawable(R.mipmap.artboard));
                } else if (viewHolder instanceof NewPic3ViewHolder) {
                    NewPic3ViewHolder holder = (NewPic3ViewHolder) viewHolder;
                    holder.author.setText(articles.get(position).getLike_count());
                    holder.commentNum.setText(articles.get(position).getComment_count());
                    holder.time.setText(articles.get(position).getCreate_time().split(" ")[0]);
                    holder.time.setVisibility(View.GONE);

                    holder.title.setText(articles.get(position).getTitle());
                    if(articles.get(position).getVip()==0) {
                        holder.vipTV.setVisibility(View.GONE);
                        holder.vipTV.setText("0");
                    }
                    else {
                        holder.vipTV.setVisibility(View.VISIBLE);
                        holder.vipTV.setText(""+articles.get(position).getVip_bonus());
                    }
                    // The three-pic row uses different listener classes for the same two views
                    // than the one-pic row does.
                    holder.author.setOnClickListener(new ArticleLikeViewListener(this,position));
                    holder.commentNum.setOnClickListener(new ArticleCommentViewListener(this,position));

                    ArrayList images = articles.get(position).getImages();
                    // All three slots are loaded only when there are at least three images, and
                    // images past the third are ignored. With fewer, every slot gets the artboard
                    // drawable, so no slot keeps a picture from a recycled row.
                    if(images!=null&&images.size()>=3) {
                        Glide.with(context)
                                .load(images.get(0))
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.artboard)
                                .centerCrop()
                                .into(holder.leftImageRef.get());
                        Glide.with(context)
                                .load(images.get(1))
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.artboard)
                                .centerCrop()
                                .into(holder.middleImageRef.get());
                        Glide.with(context)
                                .load(images.get(2))
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.artboard)
                                .centerCrop()
                                .into(holder.rightImageRef.get());
                    }else{
                        holder.leftImageRef.get().setImageDrawable(context.getResources().getDrawable(R.mipmap.artboard));
                        holder.middleImageRef.get().setImageDrawable(context.getResources().getDrawable(R.mipmap.artboard));
                        holder.rightImageRef.get().setImageDrawable(context.getResources().getDrawable(R.mipmap.artboard));
                    }
                }
            }else {
                // Only a ProgressViewHolder is expected at the footer position. Any other holder
                // here is left as it is.
                if (viewHolder instanceof ProgressViewHolder) {
                    ProgressViewHolder holder = (ProgressViewHolder) viewHolder;
                    // Size and visibility are restored first, because an earlier bind of this
                    // recycled footer may have collapsed it to 0×0. The height comes from
                    // ScreenUtil.dipToPx(context, 40).
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.height = ScreenUtil.dipToPx(context,40);
                    layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                    holder.itemView.setLayoutParams(layoutParams);
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.textView.setText(context.getResources().getString(R.string.loading));
                    // In the loading case the bar spins with no set progress, and the code below
                    // decides between collapsing and posting.
                    if (!noMoreNews) {
                        holder.progressBar.setIndeterminate(true);
                    } else {
                        // The flag is reset at once, so the message shows only for this bind. A
                        // later bind of the footer shows loading again.
                        noMoreNews = false;
                        holder.progressBar.setVisibility(View.GONE);
                        holder.textView.setText(context.getResources().getString(R.string.no_news));
                        (new Handler()).postDelayed(new ProgressHideRunnable(this,layoutParams,holder),1500);
                        // A footer that says there is no more asks for no further page.
                        return;
                    }
                    // With 5 articles the footer sits at 5: if footerMode is 1 it collapses and
                    // nothing is posted, and with 12 articles it posts. With no articles (position
                    // 0) nothing is posted and the loading text stays visible.
                    if (position > 0) {
                        if (footerMode == 1 && position < 10) {
                            layoutParams.height = 0;
                            layoutParams.width = 0;
                            holder.itemView.setLayoutParams(layoutParams);
                            holder.itemView.setVisibility(View.GONE);
                        } else {
                            // The event posted is this footer's ProgressBar view itself, not a
                            // separate event object.
                            eventBus.post(holder.progressBar);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Nothing is rethrown, so one bad article does not stop RecyclerView from binding the
            // other rows.
            LogUtil.logDebug("ArticleAdapter onBindViewHolder 异常:",e.toString());
            ExceptionReporter.reportException("ArticleAdapter onBindViewHolder 异常:"+e.toString(),context);
        }
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Only stores both values; nothing is refreshed here. The footer changes when it is bound
     * next, for example after a notify call.
     */
    public void setFooterState(boolean noMoreNews, int footerMode){
        this.noMoreNews = noMoreNews;
        this.footerMode = footerMode;
    }

    // Maps the article category to a view type; the extra last position is the loading footer.
    @Override
    public int getItemViewType(int position) {
        // Category 1→0, 2→3, 3→4, 4→5, 5→6, 6→7, 7→8. Other categories: null or empty image list → text, 3
        // or more images → three-pic, otherwise one-pic.
        return position<articles.size()?
                (articles.get(position).getCategory()==1?typeAdvertise:articles.get(position).getCategory()==2?typeSecondAdvertise:
                        articles.get(position).getCategory() == 3?typeGoogleAdvertise1:articles.get(position).getCategory()==4?typeGoogleAdvertise2:articles.get(position).getCategory()==5?typeAdvertiseImages:articles.get(position).getCategory()==6?typeSecondAdvertiseItem:articles.get(position).getCategory()==7?typeText:(articles.get(position).getImages()==null||articles.get(position).getImages().size()==0)?typeText:(articles.get(position).getImages().size()>=3?typeNewsThreePic:typeNewsOnePic)):typeFooter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Every branch inflates with attachToRoot false and leaves adding the view to
        // RecyclerView. Each holder binds its fields in its own constructor.
        if (viewType == typeAdvertise||viewType == typeAdvertiseImages) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_news_item, parent, false);
            viewHolder = new AdvertiseViewHolder(view);
        }else if (viewType == typeSecondAdvertise||viewType == typeSecondAdvertiseItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.second_advertise_item, parent, false);
            viewHolder = new SecondAdvertiseViewHolder(view);
        }else if(viewType == typeGoogleAdvertise1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_google_advertise, parent, false);
            viewHolder = new GoogleViewHolder1(view);
        }else if(viewType == typeGoogleAdvertise2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_google_advertise2, parent, false);
            viewHolder = new GoogleViewHolder2(view);
        }else if (viewType == typeText) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            viewHolder = new TextViewHolder(view);
        } else if (viewType == typeNewsOnePic) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
            viewHolder = new NewPic1ViewHolder(view);
        }else if (viewType == typeFooter) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot1, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_news_item, parent, false);
            viewHolder = new NewPic3ViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Holder for category 1 and 5 articles: title, one image, author, and a time view that is
     * always hidden.
     */
    class AdvertiseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.news_title)
        TextView title;
        @BindView(R.id.image_left)
        ImageView wImageLef;
        @BindView(R.id.Author)
        TextView author;
        @BindView(R.id.Time)
        TextView time;
        /**
         * Points at the same view as wImageLef, which the holder still holds strongly, so get()
         * returns that view while the field is set.
         */
        WeakReference<ImageView> imageRef;
        public AdvertiseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // This must follow ButterKnife.bind. Before it, wImageLef is still null and the
            // reference would hold null.
            imageRef = new WeakReference<>(wImageLef);
        }
    }

    /**
     * Holder for category 3 articles. onBindViewHolder only collapses this row.
     */
    class GoogleViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.adView)
        View wAdView;
        WeakReference<View> adViewRef;
        public GoogleViewHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            adViewRef = new WeakReference<View>(wAdView);
        }
    }

    /**
     * Holder for category 4 articles. It is collapsed the same way as GoogleViewHolder1 but is
     * inflated from item_google_advertise2.
     */
    class GoogleViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.adView)
        View wAdView;
        WeakReference<View> adViewRef;
        public GoogleViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            adViewRef = new WeakReference<View>(wAdView);
        }
    }

    /**
     * Holder for category 2 and 6 articles. It adds a description line and shows the news_src
     * image.
     */
    class SecondAdvertiseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.news_title)
        TextView title;
        @BindView(R.id.news_src)
        ImageView wNews_src;
        @BindView(R.id.Author)
        TextView author;
        @BindView(R.id.Time)
        TextView time;
        @BindView(R.id.description)
        TextView description;
        WeakReference<ImageView> imageRef;
        public SecondAdvertiseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            imageRef = new WeakReference<>(wNews_src);
        }
    }

    /**
     * Holder for articles outside categories 1–7 that have one or two images. Only the first image
     * is shown.
     */
    class NewPic1ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.news_title)
        TextView title;
        @BindView(R.id.news_src)
        ImageView wNews_src;
        @BindView(R.id.Author)
        TextView author;
        @BindView(R.id.Time)
        TextView time;
        @BindView(R.id.CommentNum)
        TextView commentNum;
        @BindView(R.id.VIPTV)
        TextView vipTV;
        WeakReference<ImageView> imageRef;
        public NewPic1ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            imageRef = new WeakReference<>(wNews_src);
        }
    }

    /**
     * Holder for category 7 articles and for other categories with a null or empty image list. It
     * has no image view.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.news_title)
        TextView title;
        @BindView(R.id.news_content)
        TextView newsContent;
        @BindView(R.id.Author)
        TextView author;
        @BindView(R.id.Time)
        TextView time;
        @BindView(R.id.CommentNum)
        TextView commentNum;
        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holder for articles outside categories 1–7 that have three or more images.
     */
    class NewPic3ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.news_title)
        TextView title;
        @BindView(R.id.image_left)
        ImageView wImageLeft;
        @BindView(R.id.image_right)
        ImageView wImageRight;
        @BindView(R.id.image_middle)
        ImageView wImageMiddle;
        @BindView(R.id.Author)
        TextView author;
        @BindView(R.id.Time)
        TextView time;
        @BindView(R.id.CommentNum)
        TextView commentNum;
        @BindView(R.id.VIPTV)
        TextView vipTV;
        /**
         * Created after ButterKnife.bind, one per image slot. The strong fields above keep each
         * target reachable, so get() does not return null while they are set.
         */
        WeakReference<ImageView> leftImageRef;
        WeakReference<ImageView> middleImageRef;
        WeakReference<ImageView> rightImageRef;
        public NewPic3ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            leftImageRef = new WeakReference<>(wImageLeft);
            middleImageRef = new WeakReference<>(wImageMiddle);
            rightImageRef = new WeakReference<>(wImageRight);
        }
    }

    /**
     * Footer holder for the extra last position. Its size, visibility and text are reset on every
     * bind.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.BottomTextView)
        TextView textView;
        @BindView(R.id.ProgressBar)
        ProgressBar progressBar;
        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
