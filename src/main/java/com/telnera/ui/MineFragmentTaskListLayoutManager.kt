/*
 * A seven-column GridLayoutManager that refuses vertical scrolling by always returning false from
 * canScrollVertically.
 */
package com.telnera.ui

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

class MineFragmentTaskListLayoutManager(it: FragmentActivity) : GridLayoutManager(it, 7) {
    /**
     * 禁止竖直滚动
     */
    override fun canScrollVertically(): Boolean {
        return false
    }
}
