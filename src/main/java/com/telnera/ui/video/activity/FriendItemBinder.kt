/*
 * Binds one row of the friend picker. When the row's model is a star-list record, it loads that
 * user's head image into iv_head and shows the user name in tv_name.
 */
package com.telnera.ui.video.activity

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.mine.api.PersonalUserMyStarApi
import com.telnera.utils.glide.GlideApp

internal class FriendItemBinder(private val activity: SendVideoActivity) :
    (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.getModel<Any?>()
        // Rows whose model is any other type are not touched, so a recycled view keeps whatever it
        // showed before.
        if (model is PersonalUserMyStarApi.DataBean.RecordsBean) {
            (holder.findView<ImageView>(R.id.iv_head))?.let {
                // The image is center-cropped first and then rounded by the dp_50 dimension
                // converted to whole pixels, so the avatar fills its view before its corners are
                // clipped.
                GlideApp.with(holder.context)
                    .load(model.headUrl)
                    .transform(
                        MultiTransformation<Bitmap>(
                            CenterCrop(),
                            RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                        )
                    )
                    .into(it)
            }
            holder.findView<TextView>(R.id.tv_name).text = model.userName
        }
    }
}
