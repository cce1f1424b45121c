/*
 * Sets up a BRV BindingAdapter so that String items use the skill_item layout and each row shows
 * its string in the txt_name view.
 */
package com.telnera.ui.mine.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R

object UserDataSkillSetup:(BindingAdapter, RecyclerView)->Unit{
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        //绑定模板和数据实体
        adapter.addType<String>(R.layout.skill_item)
        //绑定数据
        adapter.onBind {
            val m = getModel<Any>()
            // Models that are not String leave txt_name untouched, so only String data gets a
            // label.
            if (m is String) {
                findView<TextView>(R.id.txt_name).text = m
            }
        }
    }
}
