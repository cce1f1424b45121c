/*
 * Handles a tap on a left-list skill. It sets inClick, moves the single selection to the tapped
 * row, re-sets the left models to redraw it, and scrolls the right list to the same index, which
 * works because both lists share the same order.
 */
package com.telnera.ui.old.activity

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.drake.brv.utils.setModels

class SkillClickHandler(private val activity: SelectServiceNewActivity) :
    Function2<BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingViewHolder, position: Int) {
        //标记为点击事件
        activity.inClick = true

        //设置全部未选中
        activity.mLeftList.forEach {
            it.isSelect = false
        }
        //选中被点击的项
        activity.mLeftList.get(holder.modelPosition).apply {
            isSelect = true
        }

        //刷新左侧列表
        activity.mRvLeftList?.setModels(activity.mLeftList)

        //左右列表联动
        activity.mRvRightList!!.scrollToPosition(holder.modelPosition)
    }
}
