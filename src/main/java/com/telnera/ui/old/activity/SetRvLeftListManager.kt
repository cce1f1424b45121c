/*
 * One-column GridLayoutManager for SelectServiceActivity whose vertical scrolling is always
 * enabled.
 */
package com.telnera.ui.old.activity

import androidx.recyclerview.widget.GridLayoutManager

class SetRvLeftListManager(private val activity: SelectServiceActivity) : GridLayoutManager(activity, 1) {

    override fun canScrollVertically(): Boolean {
        return true
    }
}
