/*
 * All three constructors go through init, so views made in code or from layouts get the same
 * marquee settings, and the isFocused override supplies the focus the marquee waits for.
 */
package cn.nortebex.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯标题：单行，过长时一直滚动（始终当作有焦点）
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Marquee ellipsizing applies only to single-line text.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 removes the repeat limit.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * The marquee only runs on a focused view, so this one always says it is focused.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
