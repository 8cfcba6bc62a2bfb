package com.braratia.cn.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar of the income ranking rows: a CircleImageView under the name the ranking uses.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
