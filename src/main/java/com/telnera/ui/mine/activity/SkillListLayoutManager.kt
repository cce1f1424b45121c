/*
 * A single-column grid, because the span count is 1, that always reports it can scroll vertically.
 */
package com.telnera.ui.mine.activity

import androidx.recyclerview.widget.GridLayoutManager

class SkillListLayoutManager(private val activity: SkillPayActivity) :
    GridLayoutManager(activity, 1) {
    override fun canScrollVertically(): Boolean {
        return true
    }
}
