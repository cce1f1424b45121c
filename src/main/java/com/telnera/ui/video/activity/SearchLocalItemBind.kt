/*
 * Binds a search history row by writing the LocalSearchBean's skillName into tv_skill_name. Rows
 * whose model is not a LocalSearchBean are left unchanged.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.LocalSearchBean

/**
 * Item 数据绑定
 */
object SearchLocalItemBind : Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val itemModel = holder.getModel<Any>()
        if (itemModel is LocalSearchBean) {
            holder.findView<TextView>(R.id.tv_skill_name).text = itemModel.skillName
        }
    }
}
