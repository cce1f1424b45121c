/*
 * Binds a skill grid cell for UserGetSkillApi.DataBean models only. It loads skillIcon into
 * home_grid_img, center-cropped with corners rounded by the activity's dp_1 dimension, and sets
 * skillName as the cell's text. Any other model type leaves the cell unchanged. Glide is started
 * from the holder's context, while the corner size comes from the activity's resources.
 */
package com.telnera.ui.old.activity

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.home.api.UserGetSkillApi
import com.telnera.utils.glide.GlideApp

/**
 * 绑定技能网格条目
 */
internal class KillActivitySetRvListOnBind(private val activity: KillActivity) :
    (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        holder.apply {
            val item = getModel<Any?>()
            when (item) {
                is UserGetSkillApi.DataBean -> {
                    findView<ImageView>(R.id.home_grid_img)?.let { GlideApp.with(context)
                        .load(item.skillIcon)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(
                                        activity.resources.getDimension(com.lib.base.R.dimen.dp_1).toInt()
                                    )
                                )
                            )
                        .into(it) }
                    findView<TextView>(R.id.home_grid_txt).text = item.skillName


                }
            }
        }
    }

}
