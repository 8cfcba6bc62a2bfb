/*
 * Shows a two-tab message center, with notices first and announcements second, in a ViewPager
 * linked to a TabLayout. onCreate binds the views and then builds the tabs. setupTabs pairs each
 * fragment with a category entry by list position, gives each tab a custom view, and selects the
 * tab index passed in the intent. The right-hand title button acts on the page that selectIndex
 * names: 0 deletes all notices, and any other value marks all announcements read.
 */
package com.braratia.cn.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.braratia.cn.Adapter.TabFragmentPagerAdapter;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Fragment.AnnouncementFragment;
import com.braratia.cn.Fragment.NoticeFragment;
import com.braratia.cn.Model.NewsCategory;
import com.braratia.cn.R;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends AppCompatActivity{

    @BindView(R.id.channelTab)
    TabLayout channelTab;

    @BindView(R.id.Title)
    TextView title;

    @BindView(R.id.RightContent)
    TextView rightContent;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private NoticeFragment noticeFragment;
    private AnnouncementFragment announcementFragment;

    /**
     * Category i supplies the label for fragment i, so both lists must be filled in the same
     * order.
     */
    private ArrayList<NewsCategory>categories = new ArrayList<>();

    private List<Fragment> fragments;

    private int tabIndex = 0;

    /**
     * 初始化CHANNEL控件
     */
    private void setupTabs(){

        rightContent.setVisibility(View.VISIBLE);
        rightContent.setText(getResources().getString(R.string.message_center5));
        title.setText(getResources().getString(R.string.message_center1));
        // 获取Tab页的Fragment
        fragments = new ArrayList<Fragment>();
        noticeFragment = new NoticeFragment();
        announcementFragment = new AnnouncementFragment();
        fragments.add(noticeFragment);
        fragments.add(announcementFragment);

        // 动态CHANNEL
        NewsCategory noticeCategroy = new NewsCategory();
        noticeCategroy.setName(getResources().getString(R.string.message_center2));
        noticeCategroy.setIs_hot("0");
        categories.add(noticeCategroy);

        NewsCategory announcementCategroy = new NewsCategory();
        announcementCategroy.setName(getResources().getString(R.string.message_center3));
        announcementCategroy.setIs_hot("0");
        categories.add(announcementCategroy);

        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), categories, fragments, MessageCenterActivity.this);
        // 设置ViewPager中的内容
        viewPager.setAdapter(tabFragmentPagerAdapter);
        // 设置切换内容时的事件
        viewPager.addOnPageChangeListener(new MessageCenterPageListener(this));

        channelTab.setupWithViewPager(viewPager);

        for(int i = 0; i < channelTab.getTabCount(); i++){
            channelTab.getTabAt(i).setCustomView(tabFragmentPagerAdapter.getTabView(i));
        }

        // TAB选择事件
        channelTab.setOnTabSelectedListener(new MessageCenterTabListener(this));

        // Index defaults to 0. A value outside the tab range makes getTabAt return null, and the
        // next call throws.
        tabIndex = getIntent().getIntExtra("Index", 0);
        channelTab.getTabAt(tabIndex).select();

        // The first selected tab is styled directly here: its label turns black and its
        // ActivityBalanceIcon view becomes visible.
        View view = channelTab.getTabAt(tabIndex).getCustomView();
        TextView tabTips = view.findViewById(R.id.Content);
        tabTips.setTextColor(getResources().getColor(R.color.black));

        view.findViewById(R.id.ActivityBalanceIcon).setVisibility(View.VISIBLE);
    }

    /**
     * Starts at 0 and is not written in this class, so the right button targets the notice page
     * unless something else updates it.
     */
    int selectIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        ClientApplication.addActivity(MessageCenterActivity.this);
        StatusBarCompat.setStatusBarColor(this, getResources().
                getColor(R.color.white), true);

        // 4.4及以上修改状态栏
        if(Build.VERSION.SDK_INT >= 19){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // Binding comes after setContentView and before setupTabs, which uses every bound view.
        ButterKnife.bind(this);

        setupTabs();
    }

    @OnClick({R.id.Back, R.id.RightContent})
    public void onClick(View view){
        switch(view.getId()) {

            case R.id.Back:
                finish();
                break;
            case R.id.RightContent:
            {
                LogUtil.logDebug("MessageCenterActivity selectIndex=", "" + selectIndex);

                if(selectIndex == 0){
                    // 删除全部消息
                    noticeFragment.showDeleteAllDialog();
                }else{
                    // 标记为已读
                    announcementFragment.markAllRead();
                }
            }
                break;
        }
    }
}
