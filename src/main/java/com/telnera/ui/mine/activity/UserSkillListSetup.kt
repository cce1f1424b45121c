/*
 * Registers skill_item as the layout for String entries in the adapter and binds each entry's text
 * into that row's txt_name TextView.
 */
package com.telnera.ui.mine.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R

object UserSkillListSetup:(BindingAdapter, RecyclerView)->Unit{
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        //绑定模板和数据实体
        adapter.addType<String>(R.layout.skill_item)
        //绑定数据
        adapter.onBind {
            val m = getModel<Any>()
            // The type check skips any non-String model, so such rows keep whatever text the view
            // already had.
            if (m is String) {
                findView<TextView>(R.id.txt_name).text = m
            }
        }
    }
}
