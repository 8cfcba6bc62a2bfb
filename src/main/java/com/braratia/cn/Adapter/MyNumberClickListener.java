/*
 * Opens the user's numbers for one waiting row, sending that row's product id and current period
 * to MyNumberActivity. The row index is captured when the listener is built and is used to read
 * the adapter's item list at tap time.
 */
package com.braratia.cn.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.braratia.cn.Activity.MyNumberActivity;

/** A waiting row's button: the user's numbers in that period (request code 2 reloads the tab). */
class MyNumberClickListener implements View.OnClickListener {
    final WaitingAdapter adapter;
    final int position;

    MyNumberClickListener(WaitingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context has to be an Activity, because it is cast for
        // startActivityForResult.
        Intent intent = new Intent(adapter.context, MyNumberActivity.class);
        intent.putExtra("ProductId", adapter.items.get(position).getProduct_id());
        intent.putExtra("Period", adapter.items.get(position).getCurrent_period());
        ((Activity) adapter.context).startActivityForResult(intent, 2);
    }
}
