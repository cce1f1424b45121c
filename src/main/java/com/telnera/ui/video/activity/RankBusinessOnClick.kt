/*
 * Opens UserInfoActivity for the tapped row's user, passing the user id as a string and the fixed
 * argument "1".
 */
package com.telnera.ui.video.activity

import com.drake.brv.BindingAdapter
import com.telnera.ui.mine.activity.UserInfoActivity

class RankBusinessOnClick(private val activity: SearchActivity) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, id: Int) {
        // The lookup indexes activity.mRankBusinessList by modelPosition. This matches because the
        // shown rows are the first entries of that list, in the same order.
        UserInfoActivity.start(
            activity,
            activity.mRankBusinessList[holder.modelPosition].getUserId()
                .toString(), "1"
        )
    }
}
