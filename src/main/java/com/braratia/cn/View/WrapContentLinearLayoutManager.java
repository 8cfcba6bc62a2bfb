/*
 * LinearLayoutManager that catches exceptions from child layout so they don't crash the app. Each
 * exception is printed, logged at debug level and passed to ExceptionReporter with the stored
 * context. Apart from that, it behaves like LinearLayoutManager.
 */
package com.braratia.cn.View;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;

/***
 * 封装 LinearLayoutManager 去除异常
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * Kept only so that caught layout exceptions can be reported.
     */
    private Context context;

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    /**
     * Constructor used when the layout manager is named in an XML layout.
     */
    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * 捕获 onLayoutChildren 中抛出的异常
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A caught exception ends this layout pass early, and the caller sees a normal return.
        try {
            super.onLayoutChildren(recycler, state);
        }  catch (Exception e) {
            e.printStackTrace();
            LogUtil.logDebug("WrapContentLinearLayoutManager 异常:",e.toString());
            // Reporting happens on the layout thread inside this pass, so a slow report delays
            // layout.
            ExceptionReporter.reportException("WrapContentLinearLayoutManager onLayoutChildren 异常:"+e.toString(),context);
        }
    }
}
