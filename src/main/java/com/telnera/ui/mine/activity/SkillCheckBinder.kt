/*
 * Row binder for a BRV list that sets the skill name and shows the check icon only for enabled
 * SkillsCartListApi.DataBean models.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.old.api.SkillsCartListApi

object SkillCheckBinder: (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.getModel<Any>()
        // Models of any other type are left untouched, so their views keep whatever state they
        // already had.
        if (model is SkillsCartListApi.DataBean) {
            holder.findView<TextView>(R.id.tv_skill_name).text = model.skillName
            if (model.isEnable){
                holder.findView<ImageView>(R.id.icon_check).visibility = View.VISIBLE
            }else{
                holder.findView<ImageView>(R.id.icon_check).visibility = View.GONE
            }
        }
    }

}
