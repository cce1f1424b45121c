/*
 * Configures a BindingAdapter to show plain strings with the skill_item_two layout, writing each
 * string into its tv_name view. The RecyclerView argument is not used.
 */
package com.telnera.ui.mine.activity

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.telnera.R

object RankWorkerListSetup : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<String>(R.layout.skill_item_two)
        adapter.onBind {
            when (getModel<Any>()) {
                is String -> {
                    val bean = getModel<String>()
                    itemView.findViewById<TextView>(R.id.tv_name).text = bean
                }
            }
        }
    }
}
