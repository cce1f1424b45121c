/*
 * Item binder that writes each String model into the tv_business_name text view and leaves all
 * other models untouched.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R

object SearchTwoRankBusinessOnBind : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.model
        if (model is String) {
           holder.findView<TextView>(R.id.tv_business_name).text = model
        }
    }
}
