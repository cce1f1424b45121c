/*
 * Handles a tap on a hot-topic row in the send-video screen and inserts the chosen topic into the
 * AitEditText as a TopicBean. It reads the activity's shared state: mHoticList, indexed by the
 * holder's modelPosition, mSaveHotList of topics already chosen, and the isHot and
 * mSearchContentSize pair that tracks search text typed in the editor.
 */
package com.telnera.ui.video.activity

import android.view.View
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.edittext.AitEditText
import com.telnera.ui.video.edittext.model.TopicBean

internal class HotTopicClickListener(private val activity: SendVideoActivity) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(bindingViewHolder: BindingAdapter.BindingViewHolder, position: Int) {
        // Topics whose status is -1 cannot be picked, so the tap does nothing.
        if (activity.mHoticList[bindingViewHolder.modelPosition].status ==-1){
            return
        }
        for (savedTopic in activity.mSaveHotList) {
            if (activity.findViewById<AitEditText>(R.id.et_view).text.toString()
                    .contains(activity.mHoticList[bindingViewHolder.modelPosition].subject + " ")
            ) {
                activity.toast("该话题已使用!")
                return
            }
        }
        activity.mRvHotSearchList!!.visibility = View.GONE
        // Clearing isHot here keeps a later pick from deleting editor text a second time.
        if (activity.isHot) {
            activity.isHot = false
            val index = activity.findViewById<AitEditText>(R.id.et_view).selectionStart
            if (index > 0) {
                // Remove the typed search text together with its leading trigger character
                activity.findViewById<AitEditText>(R.id.et_view).text!!.delete(
                    index - (activity.mSearchContentSize + 1), index
                )
            }
        }
        val data = TopicBean(
            activity.mHoticList[bindingViewHolder.modelPosition].id,
            activity.mHoticList[bindingViewHolder.modelPosition].subject
        )
        // The topic is recorded in mSaveHotList before insertion, so the activity keeps a list of
        // every topic added.
        activity.mSaveHotList.add(data)
        activity.findViewById<AitEditText>(R.id.et_view).insertText(data)
    }
}
