/*
 * Binds a skill category row for the BRV adapter. Both name TextViews get the skill name, and
 * isSelect decides which of the two is shown.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.TextView
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.telnera.R
import com.telnera.ui.home.api.UserGetSkillApi

internal object SkillItemBinder : Function1<BindingViewHolder, Unit> {

    override fun invoke(holder: BindingViewHolder) {
        //劳务类
        when (val model = holder.model) {
            is UserGetSkillApi.DataBean -> {
                val tvSkillName = holder.findView<TextView>(R.id.tv_skill_name)
                tvSkillName.text = model.skillName
                val tvSkillNameRed = holder.findView<TextView>(R.id.tv_skill_name_red)
                tvSkillNameRed.text = model.skillName
                //判断是否被选中
                if (model.isSelect) {
                    holder.findView<TextView>(R.id.tv_skill_name_red).visibility = View.VISIBLE
                    holder.findView<TextView>(R.id.tv_skill_name).visibility = View.GONE
                } else {
                    holder.findView<TextView>(R.id.tv_skill_name_red).visibility = View.GONE
                    holder.findView<TextView>(R.id.tv_skill_name).visibility = View.VISIBLE
                }
            }
        }
    }
}
