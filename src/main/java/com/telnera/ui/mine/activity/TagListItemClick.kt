/*
 * Handles a tap on a tag row by toggling isEnable and the check icon, like the skill handler but
 * without a price total. With mIsFold false it flips the entry in mTagList and copies the flag
 * into mTagAllList at the same index. With mIsFold true it flips mTagAllList directly.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.ImageView

import com.drake.brv.BindingAdapter
import com.telnera.R

internal class TagListItemClick(private val activity: SkillPayActivity) : Function2<BindingAdapter.BindingViewHolder, Int, Unit>{
    override fun invoke(vh: BindingAdapter.BindingViewHolder, position: Int) {
        if (!activity.mIsFold) {
            // mTagList and mTagAllList must share their ordering at this index, or the copied flag
            // lands on a different tag.
            val dataBean =
                activity.mTagList[vh.modelPosition]
            dataBean.isEnable = !dataBean.isEnable
            if (dataBean.isEnable()) {
                vh.findView<ImageView>(R.id.icon_check).visibility = View.VISIBLE
            } else {
                vh.findView<ImageView>(R.id.icon_check).visibility = View.GONE
            }
            val dataBean1 =
                activity.mTagAllList[vh.modelPosition]
            dataBean1.isEnable = dataBean.isEnable
        } else {
            val dataBean1 =
                activity.mTagAllList[vh.modelPosition]
            dataBean1.isEnable = !dataBean1.isEnable
            if (dataBean1.isEnable()) {
                vh.findView<ImageView>(R.id.icon_check).visibility = View.VISIBLE
            } else {
                vh.findView<ImageView>(R.id.icon_check).visibility = View.GONE
            }
        }
    }
}
