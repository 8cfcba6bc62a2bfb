/*
 * Opens MyCommentActivity for the item at the stored position. Its image URL, title, bet product
 * id, product id, bet results id and share flag go along as extras. The activity is started for a
 * result with request code 3.
 */
package com.braratia.cn.Adapter;

import android.content.Intent;
import android.view.View;

import com.braratia.cn.Activity.MyCommentActivity;
import com.braratia.cn.Activity.MyTreasureActivity;

class OverTreasureClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        // The adapter's context must be a MyTreasureActivity, since it is cast to one to start the
        // activity. That activity then receives the result.
        Intent intent = new Intent(adapter.context, MyCommentActivity.class);
        intent.putExtra("ImageUrl", adapter.items.get(position).getImg_url());
        intent.putExtra("TreasureTitle", adapter.items.get(position).getTitle());
        intent.putExtra("BetProductId", adapter.items.get(position).getBet_product_id());
        intent.putExtra("ProductId", adapter.items.get(position).getProduct_id());
        intent.putExtra("BetResultsId", adapter.items.get(position).getBet_results_id());
        intent.putExtra("IfShare", adapter.items.get(position).getIf_share());
        ((MyTreasureActivity) adapter.context).startActivityForResult(intent, 3);
    }

    final OverAdapter adapter;
    final int position;

    OverTreasureClickListener(OverAdapter overadapter, int i) {
        super();
        adapter = overadapter;
        position = i;
    }
}
