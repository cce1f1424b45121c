/*
 * A TextView that always claims to have focus, so a marquee set on it keeps scrolling even while
 * another view holds the real focus.
 */
package com.telnera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueTextView extends TextView {
    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    /**
     * Reporting true unconditionally is what lets the marquee run without the view ever being
     * focused.
     */
    @Override
    public boolean isFocused() {

        return true;

    }

}
