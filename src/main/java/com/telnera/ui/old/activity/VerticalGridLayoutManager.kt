/*
 * A one-column GridLayoutManager whose canScrollVertically always returns true.
 */
package com.telnera.ui.old.activity

import androidx.recyclerview.widget.GridLayoutManager

internal class VerticalGridLayoutManager(activity: MissionHallActivity) :
    GridLayoutManager(activity, 1) {
    override fun canScrollVertically(): Boolean {
        return true
    }
}
