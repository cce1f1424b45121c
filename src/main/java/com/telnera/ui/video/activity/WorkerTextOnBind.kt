/*
 * Bind handler for text items. It writes a String model into tv_name and leaves any other model
 * type untouched.
 */
package com.telnera.ui.video.activity

import android.widget.TextView

import com.drake.brv.BindingAdapter
import com.telnera.R

object WorkerTextOnBind : Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.getModel<Any>()
        if (model is String) {
            holder.findView<TextView>(R.id.tv_name).text  = model
        }
    }
}
