/*
 * Click handler for a gift row that keeps a single selection. It copies the gift's classify string
 * and id to the activity, clears any chosen spec, marks only this gift checked, and resets the
 * models so GiftItemBind redraws every icon.
 */
package com.telnera.ui.sidebar

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.telnera.R

class GiftItemClick(private val activity: ActivityProjectDetailActivity) :
    Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    public override fun invoke(holder: BindingAdapter.BindingViewHolder, i: Int) {
        // giftClassify and id must be non-null, or the assertions throw before any state changes.
        activity.mGiftClassify = activity.mGiftList[holder.modelPosition].giftClassify!!
        activity.findViewById<TextView>(R.id.tv_specification).setText( "请选择礼品规格")
        activity.mGiftSpec = ""
        activity.mGiftId = activity.mGiftList[holder.modelPosition].id!!.toInt()
        for (bean in activity.mGiftList) {
            bean.isCheck=false
        }
        activity.mGiftList[holder.modelPosition].isCheck=true
        activity.mRvList!!.setModels(activity.mGiftList)
    }

}
