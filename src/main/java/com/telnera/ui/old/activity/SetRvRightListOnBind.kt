/*
 * Bind callback for the right-hand list. When a row's model is a ChildBean, its skillName is
 * written into tv_right_child_title. Rows holding any other model type are left untouched.
 */
package com.telnera.ui.old.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.home.api.UserGetSkillApi
import kotlin.jvm.internal.Lambda

internal object SetRvRightListOnBind : Lambda<Unit>(1),
    Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(it: BindingAdapter.BindingViewHolder) {
        when (val model = it.getModel<Any>()) {
            is UserGetSkillApi.DataBean.ChildBean -> {
                val tvChildTitle = it.findView<TextView>(R.id.tv_right_child_title)
                tvChildTitle.text = model.skillName
            }
            else -> {}
        }
    }
}
