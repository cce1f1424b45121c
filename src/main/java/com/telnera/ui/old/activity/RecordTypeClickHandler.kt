/*
 * Handles a tap on a list row. It first stores the tapped RecordsBean in activity.taskHallData,
 * which later payment steps read. It then branches on the activity's "type" string, and only "1"
 * starts the skill check; other unlisted values do nothing.
 */
package com.telnera.ui.old.activity

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.telnera.ui.home.api.OrderTaskHallOrderListApi.DataBean.RecordsBean
import com.telnera.ui.sidebar.RealAuthenticationActivity

internal class RecordTypeClickHandler(private val activity: MissionHallActivity) :
    (BindingViewHolder, Int) -> Unit {

    override fun invoke(holder: BindingViewHolder, position: Int) {
        activity.taskHallData = activity.mTaskList.get(holder.modelPosition) as RecordsBean?
        when (activity.getString("type")) {
            "0" -> activity.showAuthenticationDialog()
            "1" -> activity.haveSkill()
            "2" -> RealAuthenticationActivity.start(activity, "0")
        }
    }
}
