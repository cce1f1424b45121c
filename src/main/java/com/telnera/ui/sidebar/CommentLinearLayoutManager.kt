/*
 * CommentListCallback installs this manager after the comment models are set, replacing the linear
 * manager applied during adapter setup.
 */
package com.telnera.ui.sidebar

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Layout manager for the comment list that disables vertical scrolling.
 */
class CommentLinearLayoutManager(private val activity: ViewingHistoryVideoActivity) :
    LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
