/*
 * Wires the seven views of a WaitingAdapter.WaitingViewHolder from an inflated item view and
 * releases them on unbind. Each view is looked up by id with a required lookup, which fails when
 * the id is absent or names a view of another type. The item layout must therefore contain all
 * seven ids with matching view types.
 */
package com.braratia.cn.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class WaitingAdapter$WaitingViewHolder_ViewBinding implements Unbinder {
  private WaitingAdapter.WaitingViewHolder target;

  public WaitingAdapter$WaitingViewHolder_ViewBinding(WaitingAdapter.WaitingViewHolder target,
      View source) {
    this.target = target;

    target.period = Utils.findRequiredViewAsType(source, R.id.Period, "field 'period'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.Count, "field 'count'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.TotalCount, "field 'totalCount'", TextView.class);
    target.myNumber = Utils.findRequiredViewAsType(source, R.id.MyNumber, "field 'myNumber'", TextView.class);
    target.prizeNum = Utils.findRequiredViewAsType(source, R.id.PrizeNum, "field 'prizeNum'", TextView.class);
    // TreasureIcon is the one ImageView; the other six fields are TextViews.
    target.treasureIcon = Utils.findRequiredViewAsType(source, R.id.TreasureIcon, "field 'treasureIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    WaitingAdapter.WaitingViewHolder target = this.target;
    // target is set to null by the first unbind, so calling it again throws here rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to its views, so they are no longer
    // reachable through the holder.
    target.period = null;
    target.count = null;
    target.title = null;
    target.totalCount = null;
    target.myNumber = null;
    target.prizeNum = null;
    target.treasureIcon = null;
  }
}
