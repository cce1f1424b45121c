/*
 * A single-column grid that reports it cannot scroll vertically, so the RecyclerView never scrolls
 * its own items.
 */
package com.telnera.ui.sidebar

import androidx.recyclerview.widget.GridLayoutManager

class NoScrollGridLayoutManager(private val activity: ActivityProjectDetailActivity) :
    GridLayoutManager(activity, 1) {
    public override fun canScrollVertically(): Boolean {
        return false
    }

}
