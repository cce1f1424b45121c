/*
 * Single-column grid layout manager built on the activity, with vertical scrolling always enabled.
 */
package com.telnera.ui.old.activity

import androidx.recyclerview.widget.GridLayoutManager

class LeftListManager(private val activity: SelectServiceNewActivity) : GridLayoutManager(activity, 1) {
    override fun canScrollVertically(): Boolean {
        return true
    }
}
