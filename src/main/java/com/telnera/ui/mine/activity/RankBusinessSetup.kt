/*
 * Sets up a BRV BindingAdapter so that String models use the skill_item_two layout and show the
 * string itself in view_title; models of any other type are left unbound.
 */
package com.telnera.ui.mine.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R

object RankBusinessSetup : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(setup: BindingAdapter, recyclerView: RecyclerView) {
        setup.addType<String>(R.layout.skill_item_two)
        setup.onBind {
            when (val item = getModel<Any>()) {
                is String -> {
                    findView<TextView>(R.id.view_title).text = item
                }
            }
        }
    }
}
