/*
 * Connects MyNumberActivity's layout to its fields and its Back button. The constructor looks up
 * each required view in source, stores it on the target and routes Back clicks to the activity's
 * onClick through MyNumberClickListener. unbind undoes this once, and a second call throws.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class MyNumberActivity_ViewBinding implements Unbinder {
    private MyNumberActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View backView;

    public MyNumberActivity_ViewBinding(final MyNumberActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
        target.dataList = Utils.findRequiredViewAsType(source, R.id.DataList, "field 'dataList'", GridView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.Tip, "field 'tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new MyNumberClickListener(this,target));
    }

    @Override
    public void unbind() {
        MyNumberActivity target = this.target;
        // A null target marks bindings already cleared, so a repeated unbind fails fast instead of
        // touching a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.dataList = null;
        target.tip = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
