/*
 * Handles a tap on a skill row: it flips the tapped skill's isEnable flag and shows or hides its
 * check icon. It then adds up signPrice over every enabled entry of mSkillAllList and writes the
 * total into the activity's tv_amount. When mIsFold is false, the tap indexes mSkillList and
 * copies the new flag into mSkillAllList at the same position. When mIsFold is true, it toggles
 * mSkillAllList directly.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.drake.brv.BindingAdapter
import com.telnera.R

internal class SkillListItemClick(private val activity: SkillPayActivity) : Function2<BindingAdapter.BindingViewHolder, Int, Unit>{
    override fun invoke(vh: BindingAdapter.BindingViewHolder, position: Int) {
        // These single-element arrays are mutable accumulators that start at zero on every tap, so
        // the total is rebuilt from scratch each time.
        val mAmount = DoubleArray(1)
        val mMaxSignPrice = DoubleArray(1)
        if (!activity.mIsFold) {
            // Both lists are indexed by the same modelPosition, so the entries at a given index in
            // mSkillList and mSkillAllList must describe the same skill.
            val dataBean =
                activity.mSkillList[vh.modelPosition]
            dataBean.isEnable = !dataBean.isEnable
            if (dataBean.isEnable()) {
                vh.findView<ImageView>(R.id.icon_check).visibility = View.VISIBLE
            } else {
                vh.findView<ImageView>(R.id.icon_check).visibility = View.GONE
            }
            val dataBean1 =
                activity.mSkillAllList[vh.modelPosition]
            dataBean1.isEnable = dataBean.isEnable
            // For example, enabled prices 10 and 25 plus a disabled 40 give 35.0, and with nothing
            // enabled the text becomes 0.0.
            for (bean in activity.mSkillAllList) {
                if (bean.isEnable) {
                    mAmount[0] = mAmount[0] + (bean.signPrice).toDouble()
                    if (bean.signPrice > 0 && (bean.signPrice) > mMaxSignPrice[0]) {
                        mMaxSignPrice[0] = (bean.signPrice).toDouble()
                    }
                }
            }
            activity.findViewById<TextView>(R.id.tv_amount).text = mAmount[0].toString()
        } else {
            val dataBean1 =
                activity.mSkillAllList[vh.modelPosition]
            dataBean1.isEnable = !dataBean1.isEnable
            if (dataBean1.isEnable()) {
                vh.findView<ImageView>(R.id.icon_check).visibility = View.VISIBLE
            } else {
                vh.findView<ImageView>(R.id.icon_check).visibility = View.GONE
            }
            for (bean in activity.mSkillAllList) {
                if (bean.isEnable) {
                    mAmount[0] = mAmount[0] + (bean.signPrice).toDouble()
                    if (bean.signPrice > 0 && (bean.signPrice) > mMaxSignPrice[0]) {
                        mMaxSignPrice[0] = (bean.signPrice).toDouble()
                    }
                }
            }
            activity.findViewById<TextView>(R.id.tv_amount).text = mAmount[0].toString()
        }
    }
}
