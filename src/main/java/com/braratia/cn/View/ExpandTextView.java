package com.braratia.cn.View;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.braratia.cn.R;

/**
 * A text that shows at most setMaxLines lines, measured at setContentWidth, and ends then with a
 * link that opens the whole text; the whole text ends with a link that closes it again.
 */
public class ExpandTextView extends TextView {
    private int contentWidth;
    private int maxLineCount = Integer.MAX_VALUE;
    private CharSequence closeText;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    /** The lines of the closed text; the open text has no limit. */
    @Override
    public void setMaxLines(int maxLines) {
        maxLineCount = maxLines;
    }

    /** Shows the text closed. */
    public void setCloseText(CharSequence text) {
        closeText = text;
        setExpanded(false);
    }

    void setExpanded(boolean expanded) {
        if (closeText == null || contentWidth <= 0) {
            setText(closeText);
            return;
        }
        StaticLayout layout = new StaticLayout(closeText, getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        if (layout.getLineCount() <= maxLineCount) {
            setText(closeText);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        String label;
        OnClickListener listener;
        if (expanded) {
            text.append(closeText).append(" ");
            label = getResources().getString(R.string.expand_text_close);
            listener = new ExpandTextViewSecondClickListener(this);
        } else {
            label = getResources().getString(R.string.expand_text_open);
            // room for "... " and the link at the end of the last shown line
            int end = Math.max(layout.getLineStart(maxLineCount - 1), layout.getLineEnd(maxLineCount - 1) - label.length() - 4);
            text.append(closeText.subSequence(0, end)).append("... ");
            listener = new ExpandTextViewFirstClickListener(this);
        }
        int start = text.length();
        text.append(label);
        text.setSpan(new ColorClickableSpan(getContext(), listener, R.color.yellow), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
