/*
 * Binds PictureSlideFragment's PhotoView by id from its inflated root and clears the field on
 * unbind.
 */
package com.braratia.cn.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.braratia.cn.R;

public class PictureSlideFragment_ViewBinding implements Unbinder
{
    private PictureSlideFragment target;

    public PictureSlideFragment_ViewBinding(PictureSlideFragment target, View source)
    {
        this.target = target;

        // Throws if R.id.PicIV is missing or is not a PhotoView.
        target.picIV = Utils.findRequiredViewAsType(source, R.id.PicIV, "field 'picIV'", PhotoView.class);
    }

    @Override
    public void unbind()
    {
        PictureSlideFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picIV = null;
    }
}
