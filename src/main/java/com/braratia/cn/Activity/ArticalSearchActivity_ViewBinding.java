/*
 * Binds the search screen's seven views into the activity's fields and attaches click listeners to
 * the search and back buttons, keeping those two views so unbind can detach them. Every lookup is
 * a required one that fails when the id is missing, naming the field or method in its message.
 * unbind clears the fields and listeners once; a second call fails because the target is cleared
 * first.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class ArticalSearchActivity_ViewBinding implements Unbinder {
  private ArticalSearchActivity target;

  private View textCancerView;

  private View backView;

  public ArticalSearchActivity_ViewBinding(final ArticalSearchActivity target, View source) {
    this.target = target;

    View view;
    // Views with fields but no click handler are only looked up and cast.
    target.hasResultTip = Utils.findRequiredViewAsType(source, R.id.HasResultTip, "field 'hasResultTip'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.Tip, "field 'tip'", LinearLayout.class);
    target.noDataTip = Utils.findRequiredViewAsType(source, R.id.NoDataTip, "field 'noDataTip'", LinearLayout.class);
    target.searchName = Utils.findRequiredViewAsType(source, R.id.SearchName, "field 'searchName'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'etSearchContent'", EditText.class);
    // The search and back buttons have click handlers but no field in the activity, so their views
    // are kept only here.
    view = Utils.findRequiredView(source, R.id.textCancer, "method 'onClick'");
    textCancerView = view;
    view.setOnClickListener(new SearchClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override
  public void unbind() {
    ArticalSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hasResultTip = null;
    target.tip = null;
    target.noDataTip = null;
    target.searchName = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.etSearchContent = null;

    // The listeners are removed so the views no longer hold this binding and the activity after
    // unbind.
    textCancerView.setOnClickListener(null);
    textCancerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
