/*
 * Wires TipActivity's icon, tip and Next click handler to the views in source, and undoes this in
 * unbind.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class TipActivity_ViewBinding implements Unbinder {
    private TipActivity target;

    private View nextView;

    public TipActivity_ViewBinding(final TipActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if a view is missing or of the wrong type, naming the
        // field in the message.
        target.icon = Utils.findRequiredViewAsType(source, R.id.Icon, "field 'icon'", ImageView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.Tip, "field 'tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.Next, "method 'onClick'");
        nextView = view;
        view.setOnClickListener(new TipClickListener(this, target));
    }

    @Override
    public void unbind() {
        TipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw instead of repeating the cleanup.
        this.target = null;

        target.icon = null;
        target.tip = null;

        // Removing the listener drops its hold on the activity.
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
