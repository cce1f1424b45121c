/*
 * Adds a tapped hot topic to the post text. A duplicate is rejected with a toast. Otherwise a
 * TopicBean is inserted into the AitEditText and kept in mSaveHotList, and the topic is removed
 * from mHotTopicList before the list is redrawn.
 */
package com.telnera.ui.video.activity

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.telnera.R
import com.telnera.ui.video.edittext.AitEditText
import com.telnera.ui.video.edittext.InsertData
import com.telnera.ui.video.edittext.model.TopicBean

internal class HotTopicOnClick(val activity: SendVideoActivity) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, index: Int) {

        var isEx: Boolean = false
        // isEx turns true only when mSaveHotList is non-empty and the editor text contains the
        // subject followed by a space.
        activity.mSaveHotList.forEach {
            if ((activity.findViewById<AitEditText>(R.id.et_view).text.toString())
                    .contains("${activity.mHotTopicList[holder.modelPosition].subject} ")
            ) {
                isEx = true
            }
        }

        if (isEx) {
            activity.toast("该话题已使用!")
            return
        }

        // The bean is built before removeAt because both read mHotTopicList at modelPosition. A
        // null id throws here.
        val topicBean: InsertData =
            TopicBean(
                activity.mHotTopicList[holder.modelPosition].id!!,
                activity.mHotTopicList[holder.modelPosition].subject,
            )
        activity.mSaveHotList.add((topicBean as TopicBean))
        activity.findViewById<AitEditText>(R.id.et_view).insertText(topicBean)
        activity.mHotTopicList.removeAt(holder.modelPosition)
        activity.mRvHotList!!.setModels(activity.mHotTopicList)

    }
}
