/*
 * Sets up a BRV list that shows plain strings as tags using the skill_item layout, with each
 * string written into its text view.
 */
package com.telnera.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R

internal object UserLabelSetup : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, it: RecyclerView) {
        setup.addType<String> { R.layout.skill_item }
        setup.onBind {
            // Only String models are bound, so a model of any other type leaves the text view as
            // it was.
            when (val item = getModel<Any>()) {
                is String -> {
                    findView<TextView>(R.id.skill_item_tv).text = item
                }
            }
        }
    }
}
