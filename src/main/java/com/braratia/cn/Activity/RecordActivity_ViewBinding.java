/*
 * Connects RecordActivity's annotated views to the inflated layout and routes clicks on the Back
 * view through RecordClickListener; unbind undoes both.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class RecordActivity_ViewBinding implements Unbinder {
    private RecordActivity target;
    /**
     * Kept so unbind can detach the listener, which holds the target.
     */
    private View backView;

    public RecordActivity_ViewBinding(final RecordActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout and the field types must agree.
        target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new RecordClickListener(this, target));
    }

    @Override
    public void unbind() {
        RecordActivity target = this.target;
        // A second unbind fails here instead of detaching listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
