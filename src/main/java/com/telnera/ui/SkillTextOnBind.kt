/*
 * Binds a String model to the item's TextView with id tv; a model of any other type leaves the
 * view unchanged.
 */
package com.telnera.ui

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R

internal object SkillTextOnBind : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.getModel<Any?>()
        if (model is String) holder.findView<TextView>(R.id.tv).text = model
    }
}
