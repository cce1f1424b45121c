/*
 * Sets up a BRV list that shows plain strings as gray tags, writing each string into the tag's
 * text view.
 */
package com.telnera.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R

internal object UserLabelGraySetup : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, it: RecyclerView) {
        setup.addType<String> { R.layout.skill_item_gray_two }
        setup.onBind {
            // The model is read as Any, and only a String sets the text; any other model leaves
            // the view unchanged.
            when (val item = getModel<Any>()) {
                is String -> {
                    findView<TextView>(R.id.skill_item_tv).text = item
                }
            }
        }
    }
}
