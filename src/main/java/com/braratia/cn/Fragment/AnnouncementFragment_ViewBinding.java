package com.braratia.cn.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

/**
 * Binds the three views by id into the fragment's fields. findRequiredViewAsType throws if a view
 * is missing or is of another type.
 */
public class AnnouncementFragment_ViewBinding implements Unbinder
{
    private AnnouncementFragment target;

    public AnnouncementFragment_ViewBinding(AnnouncementFragment target, View source)
    {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.noMessage = Utils.findRequiredViewAsType(source, R.id.NoMessage, "field 'noMessage'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        AnnouncementFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fields are nulled so the fragment holds no views after unbinding.
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.noMessage = null;
    }
}
