/*
 * Binds each String model into the item's text view. Models of any other type leave the row
 * unchanged, so this binder only fills String rows.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R

internal object RankBusinessTextOnBind : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(it: BindingAdapter.BindingViewHolder) {
        if (it.getModel<Any>() is String) {
            val itemData = it.getModel<String>()
            it.findView<TextView>(R.id.text).text = itemData
        }
    }
}
