/*
 * Handles a tap on a treasure row: a user without a token gets a Login event on the default
 * EventBus, others open the treasure's detail screen.
 */
package com.braratia.cn.Fragment;

import android.content.Intent;
import android.view.View;

import com.braratia.cn.Activity.TreasureDetailActivity;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Model.Login;

import org.greenrobot.eventbus.EventBus;

class GoldCoinItemClickListener implements com.braratia.cn.listener.ItemClickListener {
    final GoldCoinFragment fragment;

    GoldCoinItemClickListener(GoldCoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int i) {
        // Reads treasures.get(i) before the token check, so i must be a valid index even for a
        // logged-out tap.
        LogUtil.logDebug("GoldCoinFragment position=", i + ",title=" + this.fragment.treasures.get(i).getTitle());
        if (AppUtil.isEmpty(this.fragment.token)) {
            EventBus.getDefault().post(new Login());
        } else {
            Intent intent = new Intent(this.fragment.context, TreasureDetailActivity.class);
            intent.putExtra("Id", this.fragment.treasures.get(i).getId());
            // Request code 2 sends the result back to this fragment's onActivityResult.
            this.fragment.startActivityForResult(intent, 2);
        }
    }
}
