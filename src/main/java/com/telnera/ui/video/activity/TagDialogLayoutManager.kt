/*
 * Arranges items in a four-column grid whose vertical scrolling is always disabled.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.GridLayoutManager

class TagDialogLayoutManager(private val activity: SearchTwoActivity) :
    GridLayoutManager(
        activity,
        4
    ) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
