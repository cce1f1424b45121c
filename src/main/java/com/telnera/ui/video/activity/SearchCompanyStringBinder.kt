/*
 * Binds String models into a BRV row's tv_name and quietly ignores any other model type.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R

internal object SearchCompanyStringBinder : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.getModel<Any>()
        if (model is String) {
            holder.findView<TextView>(R.id.tv_name).text = model
        }
    }
}
