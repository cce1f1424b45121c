/*
 * Binds one task-hall row from a RecordsBean, filling in skill name, skill content, distance and
 * time text. It shows either the accept or the cancel button, depending on isAllowCancel. Models
 * of any other type leave the row untouched.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.TextView
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.telnera.R
import com.telnera.ui.home.api.OrderTaskHallOrderListApi.DataBean.RecordsBean
import com.telnera.utils.TextUtil

internal object RecordItemBinder : (BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingViewHolder) {
        val model = holder.getModel<Any>()
        if (model is RecordsBean) {
            holder.findView<TextView>(R.id.txt_time).text = model.skillName
            holder.findView<TextView>(R.id.txt_deatil).text = model.skillContentName
            // distanceMeter reaches TextUtil.transformation as given, so 2500 metres shows as
            // 2.50 kilometres.
            holder.findView<TextView>(R.id.tv_dis).text =
                "距离" + TextUtil.transformation(
                    model.distanceMeter
                ) + "公里"
            // Both buttons are set on every bind, because RecyclerView reuses rows. Exactly one of
            // btn_meet and btn_cancel ends up visible.
            if (!model.isAllowCancel) {
                holder.findView<TextView>(R.id.btn_meet).visibility = View.VISIBLE
                holder.findView<TextView>(R.id.btn_cancel).visibility = View.GONE
            } else {
                holder.findView<TextView>(R.id.btn_meet).visibility = View.GONE
                holder.findView<TextView>(R.id.btn_cancel).visibility = View.VISIBLE
            }
            holder.findView<TextView>(R.id.tv_time).text = model.txtTime
        }
    }
}
