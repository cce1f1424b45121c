/*
 * Handles a tap on a worker row by its identityType: 1 or 2 opens UserInfoActivity with the
 * entry's id and "1", 3 shows a toast, and any other value does nothing.
 */
package com.telnera.ui.old.activity

import com.drake.brv.BindingAdapter
import com.telnera.ui.home.api.OfflineLaborApi
import com.telnera.ui.mine.activity.UserInfoActivity

class LaborItemClickListener(private val activity: IdfListActivity) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(p1: BindingAdapter.BindingViewHolder, p2: Int) {
        when (activity.mOfflineLaborList[p1.modelPosition].identityType) {
            1, 2 ->
                UserInfoActivity
                    .start(activity, activity.mOfflineLaborList[p1.modelPosition].id.toString(), "1")

            3 -> activity.toast("非平台注册用户")
        }
    }
}
