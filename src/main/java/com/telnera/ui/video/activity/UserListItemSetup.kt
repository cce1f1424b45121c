/*
 * Registers String items with the skill_item_two layout and writes each string into its tv_nick
 * view, exactly as SkillItemSetup does, line for line.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R

object UserListItemSetup: (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<String>(R.layout.skill_item_two)
        adapter.onBind {
            when (val model = getModel<Any>()) {
                is String -> findView<TextView>(R.id.tv_nick).setText(model)
            }
        }
    }

}
