/*
 * When the user is logged in, stores the tapped skill, opens SelectServiceActivity with its id and
 * finishes; otherwise shows login. modelPosition must index activity.mList.
 */
package com.telnera.ui.old.activity

import com.drake.brv.BindingAdapter
import com.telnera.other.CommonConfig

internal class KillActivitySetRvListOnClick(private val activity: KillActivity) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        if (activity.isLogin()) {
            CommonConfig.selectServiceInfo = activity.mList[holder.modelPosition]
            SelectServiceActivity.start(activity,activity.mList[holder.modelPosition].id.toString())
            activity.finish()
        } else activity.showLogin()
    }

}
