/*
 * Handles a tap on the left skill list. It sets inClick, makes the tapped skill the only selected
 * one, rebinds the left list and scrolls the right list to the same position.
 */
package com.telnera.ui.old.activity

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels

class LeftSkillOnClick(private val activity: SelectServiceActivity):(BindingAdapter.BindingViewHolder, Int) -> Unit{
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        activity.inClick = true
        for (item in activity.mLeftList){
            item.isSelect = false
        }
        activity.mLeftList[holder.modelPosition].isSelect = true
        activity.mRvLeftList?.setModels(activity.mLeftList)
        activity.smoothMoveToPosition(activity.mRvRightList!!, holder.modelPosition)
    }
}
