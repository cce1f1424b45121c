/*
 * Binds a tag row for a PersonalLabelListApi.DataBean model: labelName goes into tv_skill_name,
 * and the check icon is visible only while isEnable is true.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.mine.api.PersonalLabelListApi

internal object TagListBinder : Function1<BindingAdapter.BindingViewHolder, Unit>{
    override fun invoke(vh: BindingAdapter.BindingViewHolder) {
        // Models of any other type fall through, leaving the recycled row's views as they were.
        when (vh.getModel<Any>()) {
            is PersonalLabelListApi.DataBean -> {
                val bean = vh.getModel<PersonalLabelListApi.DataBean>()
                vh.findView<TextView>(R.id.tv_skill_name).text = bean.labelName
                if (bean.isEnable) {
                    vh.findView<ImageView>(R.id.icon_check).visibility = View.VISIBLE
                } else {
                    vh.findView<ImageView>(R.id.icon_check).visibility = View.GONE
                }
            }
        }
    }
}
