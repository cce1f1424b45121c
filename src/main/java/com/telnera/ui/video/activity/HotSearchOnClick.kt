/*
 * Turns a partly typed topic into a new topic chip. For a status -1 row, it deletes the text after
 * the last '#' plus one more character. It then inserts a TopicBean with id 0 in its place and
 * hides the search list.
 */
package com.telnera.ui.video.activity

import android.view.View
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.edittext.AitEditText
import com.telnera.ui.video.edittext.InsertData
import com.telnera.ui.video.edittext.model.TopicBean

internal class HotSearchOnClick(val activity: SendVideoActivity) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, index: Int) {
        if (activity.mHoticList[holder.modelPosition].status == -1) {
            if (activity.isHot) {
                // Clearing isHot first means later taps do nothing until something sets it true
                // again.
                activity.isHot = false;
                val len: Int = activity.findViewById<AitEditText>(R.id.et_view).text!!.lastIndexOf("#")
                // With "hi #cat", lastIndexOf gives 3, so the slice starts at 4, str is "cat" and
                // four characters ("#cat") are removed. With no '#', the slice starts at 1 and the
                // whole text is removed.
                val index: Int = if (len == -1) 1 else len + 1
                val str = activity.findViewById<AitEditText>(R.id.et_view).text.toString()
                    .substring(index, activity.findViewById<AitEditText>(R.id.et_view).text.toString().length)
                // Remove the typed topic text together with its leading '#'
                val strLen = str.length + 1;
                activity.findViewById<AitEditText>(R.id.et_view).apply {
                    for (i in 0 until strLen) {
                        val editable = activity.findViewById<AitEditText>(R.id.et_view).length()
                        this.text!!.delete(editable - 1, editable)
                    }
                }

                val topicBean: InsertData =
                    TopicBean(
                        0,
                        str,
                    )
                activity.mSaveHotList.add((topicBean as TopicBean))
                activity.findViewById<AitEditText>(R.id.et_view).insertText(topicBean)
                activity.mRvHotSearchList!!.visibility = View.GONE;
            }

        }
    }
}
