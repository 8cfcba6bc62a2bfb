package com.braratia.cn.Fragment;

import android.view.View;

import com.braratia.cn.Adapter.NoticeAdapter;

/**
 * A tapped notice is marked read first; the reply then opens what the notice points to.
 */
class NoticeItemClickListener implements NoticeAdapter.OnItemClickListener {
    final NoticeFragment fragment;

    NoticeItemClickListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.fragment.selectedIndex = position;
        this.fragment.markAsRead(this.fragment.notices.get(position).getId());
    }
}
