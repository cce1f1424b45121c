/*
 * Binds one task-hall row from a RecordsBean model, filling in skill title, detail text, distance
 * and time. It shows either btn_meet or btn_cancel depending on isAllowCancel. Models of any other
 * type leave the row untouched.
 */
package com.telnera.ui.home.fragment

import android.view.View
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.home.api.OrderTaskHallOrderListApi
import com.telnera.utils.TextUtil

object TaskRowBinder : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val data = holder.getModel<Any>()
        if (data is OrderTaskHallOrderListApi.DataBean.RecordsBean) {
            val tvSkillTitle = holder.findView<TextView>(R.id.tv_skill_title)
            tvSkillTitle.text = data.skillName
            val txtDeatilNo = holder.findView<TextView>(R.id.txt_deatil)
            txtDeatilNo.text =data.skillContentName
            val tvDis = holder.findView<TextView>(R.id.tv_dis)
            // The value passed to TextUtil.transformation is distanceMeter as given. The result
            // is wrapped in the distance prefix and the kilometre suffix.
            tvDis.text = "距离" + TextUtil.transformation((data.distanceMeter)) + "公里"

            // Both branches set both views because recycled rows keep the previous row's
            // visibility.
            if (!data.isAllowCancel){
                val msgBtn = holder.findView<TextView>(R.id.btn_meet)
                msgBtn.visibility = View.VISIBLE
                val cancelBtn = holder.findView<TextView>(R.id.btn_cancel)
                cancelBtn.visibility = View.GONE
            }else{
                val msgBtn = holder.findView<TextView>(R.id.btn_meet)
                msgBtn.visibility = View.GONE
                val cancelBtn = holder.findView<TextView>(R.id.btn_cancel)
                cancelBtn.visibility = View.VISIBLE
            }

            val tvTime = holder.findView<TextView>(R.id.tv_time)
            tvTime.text = data.txtTime
        }
    }
}
