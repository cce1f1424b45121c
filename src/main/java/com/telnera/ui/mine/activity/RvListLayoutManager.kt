/*
 * A three-column grid whose vertical scrolling is always disabled because canScrollVertically
 * returns false.
 */
package com.telnera.ui.mine.activity

import androidx.recyclerview.widget.GridLayoutManager

class RvListLayoutManager(activity: UserInfoActivity) :
    GridLayoutManager(activity, 3) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
