/*
 * Handles a tap on a tag in the dialog. It dismisses the dialog and marks the tapped tag as the
 * only added one in both activity.mMiniLabelList and activity.mLabelList, refreshing both lists.
 * It then moves the tag to the end of the saved search history, stores that history as JSON, and
 * asks the activity for users of that tag. The tapped tag is always read as
 * activity.mLabelList[holder.modelPosition], so mLabelList has to be the list shown in rvList.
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

class TagDialogItemClick(
    private val dialog: CustomDialog,
    private val activity: SearchTwoActivity,
    private val rvList: RecyclerView
) :
    Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, itemPos: Int) {
        //上面搜索框中更换点击标签,选中effect后
        dialog.dismiss()
        activity.findViewById<LinearLayout>(R.id.ll_skill_tips).visibility = View.GONE
        // Mini items are matched by id, so if the tapped id is not in mMiniLabelList, no mini item
        // stays added.
        for (item in activity.mMiniLabelList) {
            item.added = item.id == activity.mLabelList[holder.modelPosition].id
        }
        activity.mRvList!!.setModels(activity.mMiniLabelList)
        var localSearchBean = LocalSearchBean()
        //下面搜索框刷新标签点击效果,同一时间只能有一个标签点击
        for (item in activity.mLabelList) {
            item.added = false
        }
        activity.mLabelList[holder.modelPosition].added =
            true
        rvList.setModels(activity.mLabelList)
        var deleteBean: MutableList<LocalSearchBean> = mutableListOf()
        // History entries with the tapped id are removed before the new entry is appended, so each
        // tag appears once: history ids [5, 9] with tapped id 5 become [9, 5].
        if (activity.mLocalSkillList.size > 0) {
            for (item in activity.mLocalSkillList) {
                if (item.id == activity.mLabelList[holder.modelPosition].id) {
                    deleteBean.add(item)
                }
            }
        }
        activity.mLocalSkillList.removeAll(deleteBean)
        localSearchBean.skillName =
            activity.mLabelList[holder.modelPosition].labelName
        localSearchBean.id =
            activity.mLabelList[holder.modelPosition].id
        activity.mLocalSkillList.add(localSearchBean)
        // The whole history list is serialized with Gson and saved under the local_search_list
        // key.
        val json = Gson().toJson(activity.mLocalSkillList)
        MMKVUtil.putString("local_search_list", json)
        activity.getSearchUserData(activity.mLabelList[holder.modelPosition].id)
    }
}
