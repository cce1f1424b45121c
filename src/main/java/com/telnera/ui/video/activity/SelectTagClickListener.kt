/*
 * Handles a tap on a tag in the select-tag dialog. It closes the dialog and marks the tapped label
 * as selected in both the mini list and the full label list, then refreshes both lists. It records
 * the label in the local search history, saved as JSON under local_search_list, and then starts a
 * user search for that label id. Both dialog and rvList must be non-null when a tag is tapped.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.telnera.R
import com.telnera.ui.video.LocalSearchBean
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.CustomDialog

class SelectTagClickListener (private val dialog: CustomDialog?,private val activity: SearchActivity,private val rvList: RecyclerView?) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        dialog!!.dismiss()
        activity.findViewById<LinearLayout>(R.id.ll_skill_tips).visibility =
            View.GONE
        for (labelBean in activity.mMiniLabelList) {
            // The match is by id, so every mini-list entry sharing the tapped label's id becomes
            // selected and all others are cleared.
            labelBean.added = labelBean.id == activity.mLabelList[holder.modelPosition].id
        }
         activity.mRvList!!.setModels(activity.mMiniLabelList)

        // 处理本地列表
        val localSearchBean = LocalSearchBean()
        //去掉所有的添加的
        for (labelBean in activity.mLabelList) {
            labelBean.added = false
        }
        activity.mLabelList[holder.modelPosition].added = true
        rvList!!.setModels(activity.mLabelList)
        val delList = ArrayList<LocalSearchBean>()
        if (activity.mLocalSkillList.size > 0) {
            for (localSearchBean1 in activity.mLocalSkillList) {
                if (localSearchBean1.id == activity.mLabelList[holder.modelPosition].id) {
                    delList.add(localSearchBean1)
                }
            }
        }
        // History entries with the same id are removed before the label is appended, so a repeated
        // tag moves to the end instead of appearing twice; for example, history [A, B] plus a tap
        // on A gives [B, A].
        activity.mLocalSkillList.removeAll(delList)

        localSearchBean.skillName=activity.mLabelList[holder.modelPosition].labelName
        localSearchBean.id=activity.mLabelList[holder.modelPosition].id
        activity.mLocalSkillList.add(localSearchBean)
        val toJson = Gson().toJson(activity.mLocalSkillList)
        MMKVUtil.putString("local_search_list", toJson)
        activity.getSearchUserData(activity.mLabelList[holder.modelPosition].id)
    }
}
