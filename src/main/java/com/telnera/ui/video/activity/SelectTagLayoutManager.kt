/*
 * Vertical linear layout whose RecyclerView never scrolls vertically itself.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.LinearLayoutManager

class SelectTagLayoutManager(private val activity: SendVideoActivity) :
    LinearLayoutManager(activity) {
    override fun canScrollVertically() = false
}
