/*
 * Binds a list row by writing a String model into its tv_name text. Rows with any other model type
 * are left unchanged.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R

object SearchCompanyItemBinder : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.getModel<Any>()
        if (model is String) {
            holder.findView<TextView>(R.id.tv_name).text = model
        }
    }
}
