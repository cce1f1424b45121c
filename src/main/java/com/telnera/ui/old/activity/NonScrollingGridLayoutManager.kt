/*
 * Single-column grid whose vertical scrolling is turned off, so the RecyclerView never scrolls its
 * items vertically.
 */
package com.telnera.ui.old.activity

import androidx.recyclerview.widget.GridLayoutManager

class NonScrollingGridLayoutManager : GridLayoutManager {
    constructor(activity: IdfListActivity) : super(activity, 1)

    override fun canScrollVertically(): Boolean {
        return false
    }
}
