/*
 * Lays out the search dialog items in a four-column grid with vertical scrolling turned off.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.GridLayoutManager

class SelectSearchDialogLayoutManager(private val activity: SearchActivity) :
    GridLayoutManager(activity, 4) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
