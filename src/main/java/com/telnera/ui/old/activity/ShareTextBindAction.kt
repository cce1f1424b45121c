/*
 * Writes a String model into tv_name of the skill row; models of any other type leave the row
 * unchanged.
 */
package com.telnera.ui.old.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R

object ShareTextBindAction : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(p1: BindingAdapter.BindingViewHolder) {
        val item = p1.getModel<Any>()
        if (item is String) {
            p1.findView<TextView>(R.id.tv_name).text = item
        }
    }
}
