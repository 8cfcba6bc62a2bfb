/*
 * Forwards a click to the adapter's item listener with the clicked view and the stored position.
 * This happens only while that position still lies within the adapter's items list.
 */
package com.braratia.cn.Adapter;

import android.view.View;

class NoticeClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        // With 3 items, positions 0 to 2 pass; -1 or 3 fall through and the click is ignored.
        if(position >= 0 && position < adapter.items.size()) {
            adapter.listener.onItemClick(view, position);
            return;
        } else {
            return;
        }
    }

    final NoticeAdapter adapter;
    final int position;

    NoticeClickListener(NoticeAdapter noticeadapter, int i) {
        super();
        adapter = noticeadapter;
        position = i;
    }
}
