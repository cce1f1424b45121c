/*
 * Handles a tap on a label row. It flips that label's select flag in activity.mLabelList and
 * repaints the row to match. It then rebuilds the joined tag text in tv_tag_str from every
 * selected label.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.VideoLabelApi

internal class SelectTagOnClick(val activity: SendVideoActivity) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    /**
     * The row is found by holder.modelPosition, not by the index argument, and the element at that
     * position in mLabelList must be a VideoLabelApi.DataBean or the cast fails.
     */
    override fun invoke(holder: BindingAdapter.BindingViewHolder, index: Int) {
        // An unset selection counts as not selected, as in the bind callback
        if (activity.mLabelList[holder.modelPosition].select != true) {
            activity.mLabelList[holder.modelPosition].select = true
            holder.findView<TextView>(R.id.tv_text).setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.dialog_select
                )
            )
            holder.findView<ImageView>(R.id.iv_select).visibility = View.VISIBLE
        } else {
            activity.mLabelList[holder.modelPosition].select = false
            holder.findView<TextView>(R.id.tv_text).setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.dialog_select_no
                )
            )
            holder.findView<ImageView>(R.id.iv_select).visibility = View.GONE
        }

        var list: ArrayList<VideoLabelApi.DataBean> = ArrayList()
        var str: String = "";
        // Every label is scanned in list order, so the text follows mLabelList order, not tap
        // order.
        for (i in activity.mLabelList.indices) {
            val data = activity.mLabelList[i]
            if (data.select == true) {
                str += data.skillName + ","
            }
            list.add(data)
        }
        // Each selected name adds a trailing comma, which is cut here: selecting A and C gives
        // "A,C," and then "A,C". With nothing selected, the fixed prompt text is shown instead.
        if (str != "") {
            activity.findViewById<TextView>(R.id.tv_tag_str).text =
                str?.substring(0, str!!.length - 1)
        } else {
            activity.findViewById<TextView>(R.id.tv_tag_str).text = "选择所属标签"
        }
    }
}
