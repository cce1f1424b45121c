/*
 * Title-bar side of a page (AppActivity, TitleBarFragment): it listens to its TitleBar's clicks,
 * returns its TitleBar, and can find the first TitleBar inside a view tree.
 */
package com.telnera.action;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

public interface TitleBarAction extends OnTitleBarListener {

    /** This page's title bar, or null when its layout has none. */
    @Nullable
    TitleBar getTitleBar();

    /** The first TitleBar found depth-first in group, or null. */
    @Nullable
    default TitleBar obtainTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = obtainTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }
}
