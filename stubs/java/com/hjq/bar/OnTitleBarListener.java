// Stand-in for TitleBar's OnTitleBarListener (com.hjq.bar), which no registry serves: clicks on
// the bar's left view, title and right view; each does nothing unless overridden.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    default void onLeftClick(View view) {
    }

    default void onTitleClick(View view) {
    }

    default void onRightClick(View view) {
    }
}
