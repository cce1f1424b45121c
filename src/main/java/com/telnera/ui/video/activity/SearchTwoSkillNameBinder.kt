/*
 * Row binder that writes a LocalSearchBean's skill name into tv_skill_name and does nothing when
 * the bound model is another type.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.LocalSearchBean

val SearchTwoSkillNameBinder: BindingAdapter.BindingViewHolder.() -> Unit = {
    (getModel<Any?>() as? LocalSearchBean)?.let { model ->
        findView<TextView>(R.id.tv_skill_name).text = model.skillName

    }
}
