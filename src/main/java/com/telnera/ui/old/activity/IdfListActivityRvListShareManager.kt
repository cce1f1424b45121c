/*
 * A single-column grid layout whose canScrollVertically always returns false.
 */
package com.telnera.ui.old.activity

import androidx.recyclerview.widget.GridLayoutManager

/**
 * 不可纵向滚动的网格布局
 */
class IdfListActivityRvListShareManager(activity: IdfListActivity) : GridLayoutManager(activity, 1) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
