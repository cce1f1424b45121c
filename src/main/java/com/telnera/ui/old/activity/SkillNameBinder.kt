/*
 * Binds a skill row by writing the name into both text views and using isSelect to choose which
 * one shows: the red view when selected, the plain one otherwise. Models of other types are left
 * untouched.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.home.api.UserGetSkillApi

object SkillNameBinder:(BindingAdapter.BindingViewHolder) ->Unit{
    override fun invoke(p1: BindingAdapter.BindingViewHolder) {
        val item = p1.model
        if (item is UserGetSkillApi.DataBean){
            p1.findView<TextView>(R.id.tv_skill_name).text = item.skillName
            p1.findView<TextView>(R.id.tv_skill_name_red).text = item.skillName
            // Both visibilities are set on every bind because recycled holders keep the state of
            // earlier rows.
            if (item.isSelect){
                p1.findView<TextView>(R.id.tv_skill_name_red).visibility = View.VISIBLE
                p1.findView<TextView>(R.id.tv_skill_name).visibility = View.GONE
            }else{
                p1.findView<TextView>(R.id.tv_skill_name_red).visibility = View.GONE
                p1.findView<TextView>(R.id.tv_skill_name).visibility = View.VISIBLE
            }
        }
    }
}
