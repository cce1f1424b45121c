/*
 * A vertical linear layout whose canScrollVertically always returns false, so the list never
 * scrolls itself.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.LinearLayoutManager

class RankBusinessLayoutManager(private val activity: SearchActivity) : LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return false
    }

}
