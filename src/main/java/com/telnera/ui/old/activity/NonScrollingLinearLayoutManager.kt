/*
 * A LinearLayoutManager, vertical by default, that refuses vertical scrolling, so a list using it
 * cannot scroll on its own.
 */
package com.telnera.ui.old.activity

import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollingLinearLayoutManager(private val activity: IdfListActivity) :
    LinearLayoutManager(activity){
    override fun canScrollVertically(): Boolean {
        return false
    }
}
