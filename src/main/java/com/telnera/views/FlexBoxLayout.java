package com.telnera.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The old screens' name for the wrapping row layout; it is com.telnera.widget.FlexBoxLayout.
 */
public class FlexBoxLayout extends com.telnera.widget.FlexBoxLayout {

    public FlexBoxLayout(Context context) {
        super(context);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
