/*
 * A text view that reports itself as focused at all times and ignores focus changes, so text set
 * to scroll as a marquee keeps moving even while another view holds real focus; the constructors
 * only pass through.
 */
package com.obmetia.iov.driver.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //重写isFocused方法，并硬编码为true
    @Override
    public boolean isFocused() {
        return true;
    }

    //忽略焦点变化，保持跑马灯滚动
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
