/*
 * Writes a String model into the row's tv_name TextView. A holder whose model is not a String is
 * left unchanged.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R

object SearchUserOnBind :
    (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        when (val model = holder.getModel<Any?>()) {
            is String -> {
                holder.findView<TextView>(R.id.tv_name).text = model
            }
        }
    }
}
