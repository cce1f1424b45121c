/*
 * Registers plain String rows with the skill_item_two layout and writes each string into
 * search_skill_item_info; models that are not strings are bound without setting any text.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R

object SearchUserSetup : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, rv: RecyclerView) {
        adapter.addType<String> { R.layout.skill_item_two }
        adapter.onBind {
            val itemData = getModel<Any>()
            if (itemData is String) {
                findView<TextView>(R.id.search_skill_item_info).text = itemData
            }
        }
    }
}
