/*
 * Binds SignFragment's WebView by id from its inflated root and clears the field on unbind.
 */
package com.braratia.cn.Fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class SignFragment_ViewBinding implements Unbinder
{
    private SignFragment target;

    public SignFragment_ViewBinding(SignFragment target, View source)
    {
        this.target = target;

        // Throws if R.id.SignIn is missing or is not a WebView.
        target.wSignIn = Utils.findRequiredViewAsType(source, R.id.SignIn, "field 'wSignIn'", WebView.class);
    }

    @Override
    public void unbind()
    {
        SignFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wSignIn = null;
    }
}
