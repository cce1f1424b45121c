/*
 * Handles a cell click by opening MineVideoActivity with type "5", the clicked model's position as
 * a string and the activity's mUserId.
 */
package com.telnera.ui.mine.activity

import com.drake.brv.BindingAdapter


internal class SetRvListClickLambda(private val activity: UserInfoActivity) :
    Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        MineVideoActivity.start(activity, "5", holder.modelPosition.toString(), activity.mUserId)

    }
}
