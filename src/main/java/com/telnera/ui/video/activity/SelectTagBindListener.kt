/*
 * Binds one PersonalLabelListSearchApi.DataBean to a tag item. It writes the label name into
 * tv_skill_name and picks a blue or gray rounded background from the added flag, using the
 * activity as the Context for loading the drawables.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.PersonalLabelListSearchApi

class SelectTagBindListener(private val activity: SearchActivity) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(onBind: BindingAdapter.BindingViewHolder) {
        // 选中的标签用蓝色背景，其余用灰色背景
        onBind.apply {
            // Rows whose model is not a DataBean are left untouched.
            getModelOrNull<PersonalLabelListSearchApi.DataBean>()?.let {
                findView<TextView>(R.id.tv_skill_name).text = it.labelName
                if (it.added) {
                    findView<TextView>(R.id.tv_skill_name).background =
                        ContextCompat.getDrawable(activity, R.drawable.shape_blue_6dp)
                } else {
                    findView<TextView>(R.id.tv_skill_name).background =
                        ContextCompat.getDrawable(activity, R.drawable.shape_gray_6dp)
                }
            }
        }
    }
}
