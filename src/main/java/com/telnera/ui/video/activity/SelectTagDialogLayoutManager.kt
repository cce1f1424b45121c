/*
 * Four-column grid for the select-tag dialog list, with vertical scrolling disabled.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.GridLayoutManager

class SelectTagDialogLayoutManager(private val activity: SearchActivity) : GridLayoutManager(activity,4) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
