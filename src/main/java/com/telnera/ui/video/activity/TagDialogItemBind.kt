/*
 * Binds one tag row when its model is a PersonalLabelListSearchApi.DataBean. It writes labelName
 * into tv_skill_name and styles that view by the bean's added flag, which TagDialogItemClick sets
 * so that one tag at a time shows as selected.
 */
package com.telnera.ui.video.activity

import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.PersonalLabelListSearchApi

class TagDialogItemBind(private val activity: SearchTwoActivity) :
    Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val itemModel = holder.getModel<Any>()
        if (itemModel is PersonalLabelListSearchApi.DataBean) {
            holder.findView<TextView>(R.id.tv_skill_name).text = itemModel.labelName
            // Selected tags get white text on the blue drawable. The else branch restores gray
            // text and the gray drawable, which a recycled view needs because it may still carry
            // the selected style.
            if (itemModel.added) {
                holder.findView<TextView>(R.id.tv_skill_name)
                    .setTextColor(Color.parseColor("#FFFFFF"))
                holder.findView<TextView>(R.id.tv_skill_name).background =
                    ContextCompat.getDrawable(activity, R.drawable.shape_blue_6dp)
            } else {
                holder.findView<TextView>(R.id.tv_skill_name)
                    .setTextColor(Color.parseColor("#605E5E"))
                holder.findView<TextView>(R.id.tv_skill_name).background =
                    ContextCompat.getDrawable(activity, R.drawable.shape_gray_6dp)
            }
        }
    }
}
