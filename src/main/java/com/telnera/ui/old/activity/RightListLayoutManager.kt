/*
 * A vertical, non-reversed linear layout manager for the right list that always reports vertical
 * scrolling as allowed.
 */
package com.telnera.ui.old.activity

import androidx.recyclerview.widget.LinearLayoutManager

internal class RightListLayoutManager(private val activity: SelectServiceActivity) :
    LinearLayoutManager(
        activity,
        LinearLayoutManager.VERTICAL, false
    ) {
    override fun canScrollVertically(): Boolean {
        return true
    }
}
