/*
 * Binds the photo, pager and counter views of ScanPictureActivity and sets
 * ScanPictureClickListener on the photo; unbind clears them.
 */
package com.braratia.cn.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.braratia.cn.R;

public class ScanPictureActivity_ViewBinding implements Unbinder {
    private ScanPictureActivity target;

    private View picView;

    public ScanPictureActivity_ViewBinding(ScanPictureActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding; castView then checks that the
        // view is a PhotoView.
        view = Utils.findRequiredView(source, R.id.Pic, "field 'pic' and method 'onClick'");
        target.pic = Utils.castView(view, R.id.Pic, "field 'pic'", PhotoView.class);
        picView = view;
        view.setOnClickListener(new ScanPictureClickListener(this, target));
        target.myViewPager = Utils.findRequiredViewAsType(source, R.id.MyViewPager, "field 'myViewPager'", ViewPager.class);
        target.tipCount = Utils.findRequiredViewAsType(source, R.id.TipCount, "field 'tipCount'", TextView.class);
    }

    @Override
    public void unbind() {
        ScanPictureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.pic = null;
        target.myViewPager = null;
        target.tipCount = null;

        // Only the photo has a listener to detach; the pager and counter fields are just nulled.
        picView.setOnClickListener(null);
        picView = null;
    }
}
