/*
 * Lays out the video grid in three columns and turns off the grid's own vertical scrolling.
 */
package com.telnera.ui

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

internal class MineVideoLayoutManager(activity: FragmentActivity): GridLayoutManager(
    activity, 3
) {
    override fun canScrollVertically(): Boolean = false
}
