/*
 * Hands a row tap to the invite friends rank adapter's listener with the clicked view and the
 * construction-time position, performing no range check first.
 */
package com.braratia.cn.Adapter;

import android.view.View;

class InviteFriendsClickListener implements View.OnClickListener {
    final InviteFriendsRankAdapter adapter;
    final int                      position;

    InviteFriendsClickListener(InviteFriendsRankAdapter adapter, int position) {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(view, position);
    }
}
