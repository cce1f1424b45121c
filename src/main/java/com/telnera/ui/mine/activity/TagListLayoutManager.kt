package com.telnera.ui.mine.activity

import androidx.recyclerview.widget.GridLayoutManager

class TagListLayoutManager(private val activity: SkillPayActivity) :
    GridLayoutManager(activity, 1) {
    override fun canScrollVertically(): Boolean {
        return true
    }
}
