/*
 * A setup function for a BRV adapter that renders String models with skill_item_gray_two, writing
 * each string into tv_nickname. The RecyclerView argument is not used.
 */
package com.telnera.ui.mine.activity

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.telnera.R

internal object SkillTagSetup : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<String>(R.layout.skill_item_gray_two)
        adapter.onBind {
            if (model is String) {
                val bean = model as String
                findView<TextView>(R.id.tv_nickname).text = bean
            }
        }
    }
}
