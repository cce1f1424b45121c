package com.telnera.ui.video.activity

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical linear layout manager that reports vertical scrolling as impossible, so the list
 * cannot be scrolled.
 */
class NonScrollingLinearLayoutManager(activity: SendVideoActivity) :
    LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
