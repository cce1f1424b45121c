package com.telnera.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The old screens' name for the scrolling notice; it is com.telnera.widget.ScrollTextView.
 */
public class ScrollTextView extends com.telnera.widget.ScrollTextView {

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
