/*
 * Binds plain strings into rows of skill_item_two by writing each one into tv_nick. It is passed
 * as the setup block for each row's nested label list in SearchUserDataCallback.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R

object SkillItemSetup: (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<String>(R.layout.skill_item_two)
        adapter.onBind {
            when (val model = getModel<Any>()) {
                is String -> findView<TextView>(R.id.tv_nick).setText(model)
            }
        }
    }

}
