/*
 * Shows a list of Banners as an endless horizontal pager. With more than one banner, the adapter
 * reports Integer.MAX_VALUE items and maps each position to a banner by position % size, so
 * scrolling never reaches an end. currentPosition holds that large adapter position. Auto scroll
 * is a task posted on the main-thread handler every scrollInterval ms. It is removed on new data,
 * on detach and when turned off, and posted again on attach.
 */
package com.braratia.cn.View;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braratia.cn.Controller.ScreenUtil;
import com.braratia.cn.Model.Banners;
import com.braratia.cn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless horizontal banner: one picture a page, auto scroll, a dot indicator and clicks.
 * The picture of a banner is its link; the click hands over the position in the list and the link.
 */
public class RecyclerViewBanner extends FrameLayout {

    /** Loads the picture of a banner into its view. */
    public interface OnSwitchRvBannerListener {
        void onSwitchImage(ImageView imageView, String imagePath);
    }

    /** Told which banner was tapped: its position in the list and its picture. */
    public interface OnRvBannerClickListener {
        void onRvBannerClick(int position, String photo);
    }

    final RecyclerView scroller;
    /**
     * Uses the main looper, so the auto-scroll task runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final List<Banners> items = new ArrayList<>();
    /**
     * An adapter position, not a list index; the banner shown is currentPosition % items.size().
     */
    int currentPosition;
    boolean autoScroll;
    /**
     * Milliseconds between automatic page turns.
     */
    int scrollInterval = 3000;
    OnSwitchRvBannerListener switchListener;
    OnRvBannerClickListener itemClickListener;

    private final LinearLayout indicator;
    private final AutoScrollTask autoScrollTask = new AutoScrollTask(this);
    private final BannerAdapter adapter = new BannerAdapter(this);

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new RecyclerView(context);
        scroller.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Makes each fling stop on exactly one page.
        new PagerSnapHelper().attachToRecyclerView(scroller);
        scroller.setAdapter(adapter);
        scroller.addOnScrollListener(new BannerScrollListener(this));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = ScreenUtil.dipToPx(context, 8);
        addView(indicator, params);
    }

    public void setRvBannerDatas(List<Banners> datas) {
        // Drops a pending page turn so it can't run against the list being replaced.
        handler.removeCallbacks(autoScrollTask);
        items.clear();
        items.addAll(datas);

        indicator.removeAllViews();
        int size = ScreenUtil.dipToPx(getContext(), 6);
        // Dots are added only when there is more than one banner: 6 dp squares with 3 dp on each
        // side.
        for (int i = 0; items.size() > 1 && i < items.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            indicator.addView(new View(getContext()), params);
        }
        // Starts far from both ends, on the first banner, so it scrolls either way.
        currentPosition = items.size() > 1 ? items.size() * 10000 : 0;
        // With 4 banners the start is 40000, and 40000 % 4 = 0 picks the first. The item count
        // must be refreshed before the jump.
        adapter.notifyDataSetChanged();
        scroller.scrollToPosition(currentPosition);
        showIndicator();
        if (autoScroll)
            restartAutoScroll();
    }

    public void setAutoPlaying(boolean playing) {
        autoScroll = playing;
        if (playing)
            restartAutoScroll();
        else
            handler.removeCallbacks(autoScrollTask);
    }

    public void setOnSwitchRvBannerListener(OnSwitchRvBannerListener listener) {
        // Rebinds the shown pages so they load their pictures through the new listener.
        switchListener = listener;
        adapter.notifyDataSetChanged();
    }

    public void setOnRvBannerClickListener(OnRvBannerClickListener listener) {
        itemClickListener = listener;
    }

    void restartAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
        // A single banner, or none, never turns pages.
        if (items.size() > 1)
            handler.postDelayed(autoScrollTask, scrollInterval);
    }

    /**
     * Dots exist only with two or more banners, so the modulo never divides by zero.
     */
    void showIndicator() {
        for (int i = 0; i < indicator.getChildCount(); i++)
            indicator.getChildAt(i).setBackgroundResource(i == currentPosition % items.size() ? R.drawable.yellow_round : R.drawable.gray_round);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the task, so it is posted again here.
        if (autoScroll)
            restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    static class BannerAdapter extends RecyclerView.Adapter<BannerViewHolder> {

        final RecyclerViewBanner banner;

        BannerAdapter(RecyclerViewBanner banner) {
            this.banner = banner;
        }

        @Override
        public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page gets its click listener once, when it is created, not on every bind.
            imageView.setOnClickListener(new BannerItemClickListener(this));
            return new BannerViewHolder(this, imageView);
        }

        @Override
        public void onBindViewHolder(BannerViewHolder holder, int position) {
            // The huge adapter position becomes a list index; for example, 40005 % 4 = 1.
            if (banner.switchListener != null)
                banner.switchListener.onSwitchImage((ImageView) holder.itemView, banner.items.get(position % banner.items.size()).getLink());
        }

        @Override
        public int getItemCount() {
            // One banner gives one page that can't scroll around; no banners give an empty pager.
            return banner.items.size() > 1 ? Integer.MAX_VALUE : banner.items.size();
        }
    }
}
