/*
 * Vertical, non-reversed layout manager for SelectServiceNewActivity that always allows vertical
 * scrolling, using the activity only as its context.
 */
package com.telnera.ui.old.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SelectServiceNewActivityRvRightManager(private val activity: SelectServiceNewActivity) :
    LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
    override fun canScrollVertically(): Boolean {
        return true
    }
}
