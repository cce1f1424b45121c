package com.telnera.ui

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A three-column grid that never scrolls vertically, so its parent has to provide any scrolling.
 */
class NonScrollingGridLayoutManager(mActivity: FragmentActivity) : GridLayoutManager(mActivity, 3) {
    override fun canScrollVertically(): Boolean {
        return false//禁止垂直滑动
    }
}
