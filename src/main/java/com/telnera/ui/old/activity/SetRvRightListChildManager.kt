/*
 * Three-column GridLayoutManager for SelectServiceActivity with vertical scrolling always enabled.
 */
package com.telnera.ui.old.activity

import androidx.recyclerview.widget.GridLayoutManager

class SetRvRightListChildManager(private val activity: SelectServiceActivity) : GridLayoutManager(activity, 3) {

    override fun canScrollVertically(): Boolean {
        return true
    }
}
